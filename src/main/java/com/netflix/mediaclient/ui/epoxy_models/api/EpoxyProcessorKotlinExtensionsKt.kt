@file:JvmName("EpoxyProcessorKotlinExtensionsKt")

package com.netflix.mediaclient.ui.epoxy_models.api

import com.airbnb.epoxy.ModelCollector

/**
 * Generated kotlin extensions for building epoxy models
 * with the [ImageUrlModel_], [SpacerModel_], and [TextModel_] annotation processor.
 */

inline fun ModelCollector.imageUrl(modelInitializer: ImageUrlModel.() -> Unit) {
    add(ImageUrlModel().apply(modelInitializer))
}


inline fun ModelCollector.spacer(modelInitializer: SpacerModel.() -> Unit) {
    add(SpacerModel().apply(modelInitializer))
}


inline fun ModelCollector.text(modelInitializer: TextModel.() -> Unit) {
    add(TextModel().apply(modelInitializer))
}
