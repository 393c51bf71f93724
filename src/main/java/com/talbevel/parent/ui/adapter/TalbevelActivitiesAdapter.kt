package com.talbevel.parent.ui.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talbevel.parent.ui.databinding.KidsListItemBinding

class TalbevelActivitiesAdapter(contexts: Context): RecyclerView.Adapter<TalbevelActivitiesAdapter.RecyclerItemViewHolder>() {

    /**
     * The !! means a null binding throws before the holder exists.
     */
    class RecyclerItemViewHolder(kidsListItemBinding: KidsListItemBinding?) : RecyclerView.ViewHolder(kidsListItemBinding!!.root){



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemViewHolder {
        TODO("not implemented")
    }

    override fun getItemCount(): Int {
        TODO("not implemented")
    }

    override fun onBindViewHolder(holder: RecyclerItemViewHolder, position: Int) {
        TODO("not implemented")
    }
}
