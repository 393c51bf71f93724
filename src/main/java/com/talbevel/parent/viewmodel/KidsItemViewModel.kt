package com.talbevel.parent.viewmodel

import androidx.databinding.BaseObservable

/**
 * View model of one kid's dashboard item. The activities and event dashboard item bindings hold it
 * as kidsListModel.
 */
class KidsItemViewModel : BaseObservable()
