package com.talbevel.parent.viewmodel

import androidx.databinding.BaseObservable

/**
 * View model of the activity description screen. The description and homework item bindings hold
 * it as talbevelActivityDescriptionViewModel.
 */
class TalbevelActivityDescriptionViewModel : BaseObservable()
