@file:JvmName("EpoxyProcessorKotlinExtensionsKt")

package com.netflix.mediaclient.ui.epoxy_models.api

import com.airbnb.epoxy.ModelCollector

/**
 * Generated kotlin extensions for building epoxy models
 * with the [ImageUrlModel_], [SpacerModel_], and [TextModel_] annotation processor.
 */

inline fun ModelCollector.imageUrl(modelInitializer: ImageUrlModelBuilder.() -> Unit) {
    add(ImageUrlModel_().apply(modelInitializer))
}


inline fun ModelCollector.spacer(modelInitializer: SpacerModelBuilder.() -> Unit) {
    add(SpacerModel_().apply(modelInitializer))
}


inline fun ModelCollector.text(modelInitializer: TextModelBuilder.() -> Unit) {
    add(TextModel_().apply(modelInitializer))
}
