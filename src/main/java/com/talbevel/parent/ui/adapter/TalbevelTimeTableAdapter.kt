/*
 * Declares a RecyclerView adapter for kids list rows, whose view holder wraps a
 * KidsListItemBinding.
 */
package com.talbevel.parent.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.parent.ui.databinding.KidsListItemBinding

class TalbevelTimeTableAdapter (contexts:Context?): RecyclerView.Adapter<TalbevelTimeTableAdapter.RecyclerItemViewHolder>(){

    /**
     * A null binding throws at construction because of the !! on its root.
     */
    class RecyclerItemViewHolder(binding: KidsListItemBinding?): RecyclerView.ViewHolder(binding!!.root)
    {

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
