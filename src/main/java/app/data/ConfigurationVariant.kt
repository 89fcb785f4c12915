/*
 * Holds a result whose __typename is paired with two nullable alternative payloads, a NodeValue
 * and a FailureReason, and gives it value semantics. equals and hashCode use the three fields in
 * the same order, so equal instances hash alike. toString builds its text from labels kept in the
 * companion object. Those labels are decoded when the class is initialized, before any instance
 * method can read them.
 */
package app.data

class ConfigurationVariant(
    val __typename: String,
    val onUPIHandleConfiguration: NodeValue?,
    val onFeatureConfigurationUnavailable: FailureReason?,
) {
    
    // Superclass Object implementation
    override fun toString(): String {
        // The output is the prefix, then __typename, then each remaining label followed by its
        // value; StringBuilder writes a null payload as the text null.
        val sb = StringBuilder(toStringStart)
        sb.append(__typename)
        sb.append(onUPIHandleConfigurationLabel)
        sb.append(onUPIHandleConfiguration)
        sb.append(onFeatureConfigurationUnavailableLabel)
        sb.append(onFeatureConfigurationUnavailable)
        sb.append(')')
        return sb.toString()
    }
    
    // Superclass Object implementation
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ConfigurationVariant) {
            return false
        }
        if (__typename != other.__typename) {
            return false
        }
        if (onUPIHandleConfiguration != other.onUPIHandleConfiguration) {
            return false
        }
        if (onFeatureConfigurationUnavailable != other.onFeatureConfigurationUnavailable) {
            return false
        }
        return true
    }
    
    // Superclass Object implementation
    override fun hashCode(): Int {
        var localHash: Int
        val baseHash = __typename.hashCode() * 31
        // A null field adds 0, so with both payloads null and a __typename hash of h the result is
        // h * 961.
        if (onUPIHandleConfiguration?.hashCode() != null) {
            localHash = onUPIHandleConfiguration.hashCode()
        } else {
            localHash = 0
        }
        val hash = (baseHash + localHash) * 31
        val featureHash: Int
        if (onFeatureConfigurationUnavailable?.hashCode() != null) {
            featureHash = onFeatureConfigurationUnavailable.hashCode()
        } else {
            featureHash = 0
        }
        return hash + featureHash
    }
    
    companion object {
        // Companion object initializer
        init {
            initStrings(false)
        }
        
        // Static string initializer
        @JvmStatic
        fun initStrings(checkEnabled: Boolean) {
            // With true the method first runs itself with false and then assigns every field
            // again, so the fields end up set either way; the companion init passes false.
            if (checkEnabled) {
                initStrings(false)
            }
            toStringStart = StringDecoder.decode("")
            typenameMessage = StringDecoder.decode("")
            onUPIHandleConfigurationLabel = StringDecoder.decode("")
            onFeatureConfigurationUnavailableLabel = StringDecoder.decode("")
        }
        private lateinit var typenameMessage: String
        private lateinit var toStringStart: String
        private lateinit var onUPIHandleConfigurationLabel: String
        private lateinit var onFeatureConfigurationUnavailableLabel: String
    }
}
