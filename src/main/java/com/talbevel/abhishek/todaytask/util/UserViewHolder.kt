/*
 * Holds one user list row for a RecyclerView. The binding's avatar, name, location, time and card
 * views are taken once at construction, so an adapter can fill them on each bind.
 */
package com.talbevel.abhishek.todaytask.util

import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.parent.ui.databinding.LayoutUserListItemBinding

class UserViewHolder(itemView: LayoutUserListItemBinding) : RecyclerView.ViewHolder(itemView.root) {
   internal var userAvatar: ImageView = itemView.imageviewProfile
   internal var username: TextView = itemView.textviewName
   internal var location: TextView = itemView.textviewLocation
   internal var time: TextView = itemView.textviewTime
   internal var cardView: CardView = itemView.cardviewId
}
