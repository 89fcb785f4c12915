package app.depp.fallback

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.apollographql.apollo3.api.Fragment
import com.netflix.depp.api.FlowConfig
import com.netflix.mediaclient.Log

/** What stands for an element whose kind of data no renderer draws: nothing is drawn, and it is logged. */
object FallbackElement {
    @Composable
    fun content(context: FlowConfig, data: Fragment.Data, modifier: Modifier = Modifier) {
        Log.d(FallbackElement::class.java.simpleName, data::class.java.simpleName)
    }
}
