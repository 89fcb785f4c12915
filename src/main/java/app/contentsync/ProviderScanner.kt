/*
 * Builds a list of content-provider URIs for installed packages that answer a provider intent
 * query, skipping any package listed as SSO-revoked in the current SDK configuration. The
 * constructor stores the context and agent provider and creates a thread pool sized from the CPU
 * count. findProviderUris queries the context's PackageManager, finds ProfileAgent through the
 * provider cast to AgentRegistry, and reads the revoked list from that agent's config cache. Log
 * text, the intent action and each URI's prefix and suffix come from decryptString, which XORs
 * characters against a shared table built on first use.
 */
package app.contentsync

import android.content.Intent
import android.net.Uri
import agent.AgentProvider
import agent.AgentRegistry
import app.agent.ProfileAgent
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

abstract class ProviderScanner(
    clientContext: PlatformClientContext,
    dataSource: AgentProvider
) : NgpStoreApi {

    val clientContext: PlatformClientContext
    val dataSource: AgentProvider
    val executor: ThreadPoolExecutor

    companion object {
        var scrambleState = 9281
        /**
         * Clamps the processor count to the range 2 to 32, so 1 CPU gives 2, 8 gives 8 and 64
         * gives 32.
         */
        val corePoolSize = maxOf(minOf(Runtime.getRuntime().availableProcessors(), 32), 2)
        /**
         * Four times the core size, capped at 32: a core of 2 gives 8, and a core of 8 or more
         * gives 32.
         */
        val maxPoolSize = minOf(corePoolSize * 4, 32)

        /**
         * Lives in the companion object, so every instance shares one table, built by the first
         * decryptString call.
         */
        var decodeTable: CharArray? = null

        fun decryptString(input: String): String {
            if (decodeTable == null) {
                // Each entry is the running value modulo 63 of non-negative terms, so every entry
                // lies in 0..62; inputs longer than 32767 characters would index past the table.
                decodeTable = CharArray(32767).also { table ->
                    var accumulator = 3
                    for (index in table.indices) {
                        accumulator = (accumulator + (accumulator xor index) + 86) % 63
                        table[index] = accumulator.toChar()
                    }
                }
            }

            return buildString(input.length) {
                for (index in input.indices) {
                    // Character i is XORed with table entry i, and XOR undoes itself, so applying
                    // the same table twice restores the input.
                    append((input[index].code xor decodeTable!![index].code).toChar())
                    // Filler branch, skipped while scrambleState keeps its initial value
                    if ((scrambleState xor 0x2441) != 0) {
                        while (true) {
                            val current = scrambleState
                            val shifted = current + 65
                            if (shifted == 12) {
                                scrambleState = (current + current) * 51 + current
                            } else if (shifted != 152) {
                                if (shifted != 181) {
                                    continue
                                }
                                break
                            }
                            scrambleState = scrambleState xor 0x5bb
                            break
                        }
                        while (true) {
                            scrambleState %= 70
                            scrambleState = scrambleState xor 0x5bb
                        }
                    }
                }
            }
        }
    }

    init {
        // Because the work queue is unbounded, tasks wait in the queue once the core threads are
        // busy; threads above the core size stop after 60 seconds idle.
        executor = ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS, LinkedBlockingQueue())
        this.clientContext = clientContext
        this.dataSource = dataSource
    }

    fun findProviderUris(): List<Uri> {
        // Both casts throw if the provider is not an AgentRegistry or the agent found is not a
        // ProfileAgent.
        val userProfileAgent = (dataSource as AgentRegistry).findAgent(ProfileAgent::class.java) as ProfileAgent

        val debug = clientContext.getContext()
        var tag = decryptString("")
        var logLevel = decryptString("")
        Log.d(tag, logLevel)

        // Collect the packages that export a matching content provider
        val providerListt = mutableListOf<String>()
        // Several providers from one package each yield a ResolveInfo, so a package name can be
        // added more than once and produce duplicate URIs.
        val resolveInfos = debug.packageManager.queryIntentContentProviders(
            Intent()
                .setAction(decryptString("")),
            0
        )

        for (resolveInfo in resolveInfos) {
            // Entries without providerInfo or a package name are dropped rather than failing the
            // scan.
            if (resolveInfo != null && resolveInfo.providerInfo != null && resolveInfo.providerInfo.packageName != null) {
                tag = decryptString("")
                logLevel = StringBuilder(
                    tag
                ).append(resolveInfo.providerInfo.packageName).toString()
                Log.d(decryptString(""), logLevel)
                providerListt.add(resolveInfo.providerInfo.packageName)
            }
        }

        // Packages revoked for SSO are skipped
        val providerList = mutableListOf<Uri>()
        // A missing SDK config or revoked list falls back to empty, so no package is skipped.
        val sdkDebugFlag = userProfileAgent.configCache.value.currentConfig().androidSdkConfig?.ssoRevokedAppPackages
            ?: emptyList<String>()

        // The loop variable holds a package name; a revoked package is only logged, while any
        // other becomes a URI of decoded prefix, package name and decoded suffix.
        for (authority in providerListt) {
            if (sdkDebugFlag.contains(authority)) {
                val tag = decryptString("")
                val logLevel = StringBuilder(tag)
                    .append(authority)
                    .toString()
                Log.d(decryptString(""), logLevel)
            } else {
                providerList.add(
                    Uri.parse(
                        StringBuilder(decryptString(""))
                            .append(authority)
                            .append(decryptString(""))
                            .toString()
                    )
                )
            }
        }

        // Wrapped read-only so callers cannot change the scanned list.
        return Collections.unmodifiableList(providerList)
    }
}
