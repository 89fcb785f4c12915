package com.netflix.mediaclient.ui.achievements.epoxy_models

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.netflix.mediaclient.ui.epoxy_models.api.KotlinEpoxyHolder
import com.netflix.nfgsdk.R

/** The notice, at the head of the achievements list, that the device is offline. */
@EpoxyModelClass
abstract class OfflineModel : EpoxyModelWithHolder<OfflineModel.Holder>() {
    override fun getDefaultLayout(): Int = R.layout.achievement_offline

    class Holder : KotlinEpoxyHolder()
}
