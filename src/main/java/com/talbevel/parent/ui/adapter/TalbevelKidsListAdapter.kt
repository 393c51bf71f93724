/*
 * Binds a list of KidsModel to rows showing a picture and a name; tapping a row smooth-scrolls the
 * attached RecyclerView to that row. The picture comes from a per-kid user.PNG file, with the
 * user_default drawable as fallback. A null list counts as zero rows. setKidsModel swaps the list
 * without notifying, so the caller must refresh the adapter. The click handler depends on
 * onAttachedToRecyclerView having stored the RecyclerView first.
 */
package com.talbevel.parent.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.parent.model.KidsModel
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.KidsListItemBinding

import java.io.File
import java.util.ArrayList

class TalbevelKidsListAdapter(contexts: Context?, var kidsList: ArrayList<KidsModel>?) :
    RecyclerView.Adapter<TalbevelKidsListAdapter.RecyclerItemViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView; a row click before that throws on !!.
     */
    var recyclerView: RecyclerView? = null
    var context: Context? = contexts
    /**
     * Holds only the most recently inflated row; onBindViewHolder uses each holder's own binding
     * instead.
     */
    private var binding: KidsListItemBinding? = null
    /**
     * Shared by all binds and overwritten on each one.
     */
    private var bitmapImg: Bitmap? = null

    class RecyclerItemViewHolder(kidsListItemBinding: KidsListItemBinding?) :
        RecyclerView.ViewHolder(kidsListItemBinding!!.root) {

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemViewHolder {
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.kids_list_item,
                parent,
                false
            );
        // Replaced by the parent's context, which is used to load the fallback drawable.
        context = parent.context

        return RecyclerItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return kidsList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerItemViewHolder, position: Int) {
        // Recovers the binding attached to this holder's root when it was inflated.
        val binding = DataBindingUtil.getBinding<KidsListItemBinding>(holder.itemView)

        // loading profile pic into ImageView using Glide library
        val folder = File.separator + DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + kidsList!![position].kidsUserId +
                File.separator + "user.PNG"
        // For kidsUserId 42 the path is separator, SD_CARD, separator, FOLDER_NAME, separator,
        // "42", separator, "user.PNG".
        val f = File(folder)
        if (f.exists()) {
            bitmapImg = BitmapFactory.decodeFile(f.absolutePath)

        } else {
            bitmapImg =
                BitmapFactory.decodeResource(context!!.applicationContext.resources, R.drawable.user_default)
        }

        // BitmapFactory returns null for an undecodable file; then no load starts and a recycled
        // row keeps its previous picture.
        bitmapImg?.let {
            Glide.with(holder.itemView.context)
                .load(bitmapImg)
                .into(binding!!.kidsImage)
        }

        binding!!.kidsName.text = kidsList!![position].kidsName

        // Captures the position at bind time, so a tap scrolls to the index the row had when it
        // was last bound.
        binding!!.containerId.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                recyclerView!!.smoothScrollToPosition(position)
            }
        })

    }

    /**
     * Does not call notifyDataSetChanged; visible rows change only after the caller triggers a
     * refresh.
     */
    fun setKidsModel(kidsList: ArrayList<KidsModel>) {
        this.kidsList = kidsList
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
