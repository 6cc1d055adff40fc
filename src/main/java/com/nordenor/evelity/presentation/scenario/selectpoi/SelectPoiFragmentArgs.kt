/*
 * Carries the arguments of the POI selection screen and converts them between this typed class and
 * the two untyped containers that navigation uses, a Bundle and a SavedStateHandle. toBundle and
 * toSavedStateHandle write the keys "siteId", "poiCategory" and "isDeparturePoiSelection".
 * fromBundle and fromSavedStateHandle read those same keys back, so a key renamed in one method
 * must be renamed in all four. siteId and poiCategory are required, and reading them throws
 * IllegalArgumentException when they are absent, while a missing isDeparturePoiSelection falls
 * back to false.
 */
package com.nordenor.evelity.presentation.scenario.selectpoi

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.PoiCategory
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * The false default of isDeparturePoiSelection matches the fallback both readers use when that key
 * is absent.
 */
data class SelectPoiFragmentArgs(
  val siteId: Int,
  val poiCategory: PoiCategory,
  val isDeparturePoiSelection: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
    result.putInt("siteId", this.siteId)
    // Parcelable is tested before Serializable, so a type implementing both is stored as
    // Parcelable; both readers accept either form.
    if (Parcelable::class.java.isAssignableFrom(PoiCategory::class.java)) {
      result.putParcelable("poiCategory", this.poiCategory as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PoiCategory::class.java)) {
      result.putSerializable("poiCategory", this.poiCategory as Serializable)
    } else {
      // Reached only when PoiCategory implements neither interface; a Kotlin enum class never gets
      // here, because java.lang.Enum implements Serializable.
      throw UnsupportedOperationException(PoiCategory::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same keys and the same branch order as toBundle, so fromSavedStateHandle can read the
   * result back.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isDeparturePoiSelection", this.isDeparturePoiSelection)
    result.set("siteId", this.siteId)
    if (Parcelable::class.java.isAssignableFrom(PoiCategory::class.java)) {
      result.set("poiCategory", this.poiCategory as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PoiCategory::class.java)) {
      result.set("poiCategory", this.poiCategory as Serializable)
    } else {
      throw UnsupportedOperationException(PoiCategory::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectPoiFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal Parcelable values of app classes;
      // without it a custom Parcelable may fail to load with ClassNotFoundException.
      bundle.classLoader = SelectPoiFragmentArgs::class.java.classLoader
      val __isDeparturePoiSelection : Boolean
      if (bundle.containsKey("isDeparturePoiSelection")) {
        __isDeparturePoiSelection = bundle.getBoolean("isDeparturePoiSelection")
      } else {
        __isDeparturePoiSelection = false
      }
      val __siteId : Int
      // getInt returns 0 for a missing key, so the containsKey check is what tells "absent" apart
      // from a real siteId of 0.
      if (bundle.containsKey("siteId")) {
        __siteId = bundle.getInt("siteId")
      } else {
        throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
      }
      val __poiCategory : PoiCategory?
      if (bundle.containsKey("poiCategory")) {
        if (Parcelable::class.java.isAssignableFrom(PoiCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(PoiCategory::class.java)) {
          // bundle.get returns whatever was stored. The nullable cast lets a stored null through
          // to the check below, while a value of another type throws ClassCastException here.
          __poiCategory = bundle.get("poiCategory") as PoiCategory?
        } else {
          throw UnsupportedOperationException(PoiCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"poiCategory\" is missing and does not have an android:defaultValue")
      }
      if (__poiCategory == null) {
        throw IllegalArgumentException("Argument \"poiCategory\" is marked as non-null but was passed a null value.")
      }
      return SelectPoiFragmentArgs(__siteId, __poiCategory, __isDeparturePoiSelection)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectPoiFragmentArgs {
      // A SavedStateHandle stores nullable objects, so a key can be present yet hold null; each
      // value is checked for null after it is read.
      val __isDeparturePoiSelection : Boolean?
      if (savedStateHandle.contains("isDeparturePoiSelection")) {
        __isDeparturePoiSelection = savedStateHandle["isDeparturePoiSelection"]
        // For example, set("isDeparturePoiSelection", null) makes contains return true, so this
        // throws instead of falling back to false.
        if (__isDeparturePoiSelection == null) {
          throw IllegalArgumentException("Argument \"isDeparturePoiSelection\" of type boolean does not support null values")
        }
      } else {
        __isDeparturePoiSelection = false
      }
      val __siteId : Int?
      if (savedStateHandle.contains("siteId")) {
        __siteId = savedStateHandle["siteId"]
        if (__siteId == null) {
          throw IllegalArgumentException("Argument \"siteId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
      }
      val __poiCategory : PoiCategory?
      if (savedStateHandle.contains("poiCategory")) {
        if (Parcelable::class.java.isAssignableFrom(PoiCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(PoiCategory::class.java)) {
          // The read is an unchecked generic get inferred as PoiCategory?, so a value of the wrong
          // type is not rejected at this line.
          __poiCategory = savedStateHandle["poiCategory"]
        } else {
          throw UnsupportedOperationException(PoiCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__poiCategory == null) {
          throw IllegalArgumentException("Argument \"poiCategory\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"poiCategory\" is missing and does not have an android:defaultValue")
      }
      return SelectPoiFragmentArgs(__siteId, __poiCategory, __isDeparturePoiSelection)
    }
  }
}
