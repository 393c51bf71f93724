/*
 * Binding adapters let layouts load a font from assets, show an image from a file path with a
 * bundled default, show an image named by its resource name, and toggle visibility. A binding
 * method routes a listener attribute to the bottom navigation view's setter.
 */
package com.talbevel.parent.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talbevel.app.uilib.R
import java.io.File

@BindingMethods(BindingMethod(
	type = BottomNavigationView::class,
	attribute = "app:onNavigationItemSelected",
	method = "setOnNavigationItemSelectedListener")   )
class BindingUtil {
 
    @BindingAdapter("bind:font")
    fun setFont(textView: TextView, fontName: String) {
        // Reads fonts/<fontName> from assets on each call, and createFromAsset throws if that file
        // is missing.
        val typeface = Typeface.createFromAsset(textView.context.assets, "fonts/$fontName")
        textView.typeface = typeface
    }

    @BindingAdapter("bind:imageUrl")
    fun loadImage(view: ImageView, url: String?) {
         
         // Three paths fall back to user_def: a null or empty url, a path with no file behind it,
         // and a file that cannot be decoded.
         val bitmap : Bitmap =
        if (url != null && url !="")
        {
            if(File(url).exists())
             BitmapFactory.decodeFile(url) ?: BitmapFactory.decodeResource(view.context.resources, R.drawable.user_def)
            else
                 BitmapFactory.decodeResource(view.context.resources, R.drawable.user_def)

        }
        else
            BitmapFactory.decodeResource(view.context.resources, R.drawable.user_def)
        view.setImageDrawable(BitmapDrawable(view.context.resources,bitmap))

    }
    @BindingAdapter("bind:imagedrawable")
    fun loadImageDR(view: ImageView, uri: String) {
        // With no default type given, the name must carry its type, as in drawable/icon, and is
        // looked up in the app's own package.
        val imageResource = view.context.resources.getIdentifier(uri, null, view.context.packageName)

        view.setImageResource(imageResource);

    }
	@BindingAdapter("visibleGone")
	fun showHide(view: View, show: Boolean) {
		view.visibility = if (show) View.VISIBLE else View.GONE
	}

}
