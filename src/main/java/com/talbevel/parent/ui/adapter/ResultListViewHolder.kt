/*
 * Holds a ResultListItemBinding so a result row can reach its bound views.
 */
package com.talbevel.parent.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.talbevel.parent.ui.databinding.ResultListItemBinding

class ResultListViewHolder(
    var binding: ResultListItemBinding,

) : RecyclerView.ViewHolder(binding.root)
