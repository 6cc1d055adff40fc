package com.brabevel

// Stand-in for the com.brabevel SDK's generated view binding of its category row (not available):
// the row is built in code, an icon then the category name.

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brabevel.core.R

class ItemCategoryBinding private constructor(
    val root: LinearLayout,
    val categoryImage: ImageView,
    val categoryName: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemCategoryBinding {
            val context = inflater.context
            val size = context.resources.getDimensionPixelSize(R.dimen.cateory_image_dimen)
            val image = ImageView(context)
            val name = TextView(context)
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(image, LinearLayout.LayoutParams(size, size))
                addView(name)
            }
            return ItemCategoryBinding(root, image, name)
        }
    }
}
