/*
 * Builds navigation actions that open the geo-located content detail destination from either the
 * list screen or the navigation screen, each carrying one GeoLocatedContent. The outer constructor
 * and both action classes are private, so the companion's factory functions are the only way to
 * obtain these actions. Navigation reads actionId to choose the route and arguments to get a
 * Bundle that holds the item under the key geoLocatedContent.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.domain.model.GeoLocatedContent
import com.nordenor.evelity.geolocatedcontent.R
import java.io.Serializable

class GeoLocatedContentListFragmentDirections private constructor() {
  private data class ActionGeoLocatedContentListFragmentToGeoLocatedContentDetailFragment(
    public val geoLocatedContent: GeoLocatedContent,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_geoLocatedContentListFragment_to_geoLocatedContentDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // This check runs every time the Bundle is read. Parcelable is tested first, so a type
        // that implements both interfaces is stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
          result.putParcelable("geoLocatedContent", this.geoLocatedContent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
          result.putSerializable("geoLocatedContent", this.geoLocatedContent as Serializable)
        } else {
          // If GeoLocatedContent implements neither interface, creating the action still succeeds,
          // but reading its arguments throws.
          throw UnsupportedOperationException(GeoLocatedContent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionNavigationFragmentToGeoLocatedContentDetailFragment(
    public val geoLocatedContent: GeoLocatedContent,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_navigationFragment_to_geoLocatedContentDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The packing is the same as in the list-screen action and only actionId differs. The
        // detail destination therefore finds the item under the same key whichever screen it came
        // from.
        if (Parcelable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
          result.putParcelable("geoLocatedContent", this.geoLocatedContent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
          result.putSerializable("geoLocatedContent", this.geoLocatedContent as Serializable)
        } else {
          throw UnsupportedOperationException(GeoLocatedContent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun
        actionNavigationFragmentToGeoLocatedContentDetailFragment(geoLocatedContent: GeoLocatedContent):
        NavDirections = ActionNavigationFragmentToGeoLocatedContentDetailFragment(geoLocatedContent)

    public fun
        actionGeoLocatedContentListFragmentToGeoLocatedContentDetailFragment(geoLocatedContent: GeoLocatedContent):
        NavDirections =
        ActionGeoLocatedContentListFragmentToGeoLocatedContentDetailFragment(geoLocatedContent)
  }
}
