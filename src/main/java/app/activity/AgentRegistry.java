/*
 * Holds one shared AgentErrorCode for each name, each built from a StatusCode.
 * AgentErrorCode.equals and hashCode compare codes only, so constants that share a code are
 * interchangeable under equals and differ only by reference. For example, SUCCESS.equals(OK) is
 * true, while SUCCESS == OK is false, so a check with == matches only the very constant used. A
 * new name for an existing code joins that code's group.
 */
package app.activity;

import com.netflix.mediaclient.StatusCode;

/**
 * The SDK's status constants, each a status with its code. The callers name them under several
 * holders (CommonStatus, AgentStatuses, StatusCodes, StatusResults and the status and statuscodes
 * AgentRegistry); this is the one that they all use.
 */
public final class AgentRegistry {
    /**
     * The constructor is private, so no instances are made and everything is reached through the
     * static fields.
     */
    private AgentRegistry() {
    }

    /**
     * Nine names for StatusCode.OK follow. Each equals every other, so a check against any one of
     * them matches a status built from another.
     */
    public static final AgentErrorCode OK = new StatusCodeFailure(StatusCode.OK);
    public static final AgentErrorCode success = new StatusCodeFailure(StatusCode.OK);
    public static final AgentErrorCode successStatus = new StatusCodeFailure(StatusCode.OK);
    public static final AgentErrorCode SUCCESS = new StatusCodeFailure(StatusCode.OK);
    public static final AgentErrorCode DEFAULT = new StatusCodeFailure(StatusCode.OK);
    public static final AgentErrorCode INITIAL = new StatusCodeFailure(StatusCode.OK);
    public static final AgentErrorCode FALLBACK = new StatusCodeFailure(StatusCode.OK);
    public static final AgentErrorCode ALTERNATE = new StatusCodeFailure(StatusCode.OK);
    public static final AgentErrorCode defaultAgent = new StatusCodeFailure(StatusCode.OK);
    /**
     * GAME_UPDATE_REQUIRED carries APP_UPDATE_REQUIRED, and no other constant here shares that
     * code.
     */
    public static final AgentErrorCode GAME_UPDATE_REQUIRED = new StatusCodeFailure(StatusCode.APP_UPDATE_REQUIRED);
    /**
     * Ten DRM_FAILURE names, from DRM_FAILURE to WIDEVINE_LOAD_FAILED, are one status under
     * equals, so comparison cannot tell a key request failure from a provisioning failure.
     */
    public static final AgentErrorCode DRM_FAILURE = new StatusCodeFailure(StatusCode.DRM_FAILURE);
    public static final AgentErrorCode DRM_SESSION_FAILED = new StatusCodeFailure(StatusCode.DRM_FAILURE);
    public static final AgentErrorCode EMPTY_PROVISION_RESPONSE = new StatusCodeFailure(StatusCode.DRM_FAILURE);
    public static final AgentErrorCode KEY_REQUEST_FAILED = new StatusCodeFailure(StatusCode.DRM_FAILURE);
    public static final AgentErrorCode PROVIDE_KEY_RESPONSE_FAILED = new StatusCodeFailure(StatusCode.DRM_FAILURE);
    public static final AgentErrorCode PROVISION_DENIED = new StatusCodeFailure(StatusCode.DRM_FAILURE);
    public static final AgentErrorCode PROVISION_FAILED = new StatusCodeFailure(StatusCode.DRM_FAILURE);
    public static final AgentErrorCode PROVISION_REQUEST_FAILED = new StatusCodeFailure(StatusCode.DRM_FAILURE);
    public static final AgentErrorCode RESTORE_KEY_FAILED = new StatusCodeFailure(StatusCode.DRM_FAILURE);
    public static final AgentErrorCode WIDEVINE_LOAD_FAILED = new StatusCodeFailure(StatusCode.DRM_FAILURE);
    /**
     * The INTERNAL_ERROR group runs to missingPlayerId. Every one of these, from ABORTED and
     * CANCELED to NO_PROFILE, matches any other under equals.
     */
    public static final AgentErrorCode ABORTED = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode AGENT_FAILED = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode AGENT_NOT_READY = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode CANCELED = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode FAILURE = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode GENERIC_ERROR = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode GENERIC_FAILURE = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode INIT_FAILED = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode INVALID_PROFILE = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode INVALID_USER_STATE = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode NOT_AVAILABLE = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode NOT_ELIGIBLE = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode NOT_READY = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode NOT_SELECTABLE = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode NO_GAMER_TOKEN = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode NO_PROFILE = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode NO_SSO_TOKEN = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode NO_TRUSTED_TOKEN = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode PIN_INVALID = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode PROFILE_REQUEST_FAILED = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode PROFILE_SELECTION_FAILED = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode UNKNOWN_FAILURE = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode defaultError = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode errorFailure = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode failure = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    public static final AgentErrorCode missingPlayerId = new StatusCodeFailure(StatusCode.INTERNAL_ERROR);
    /**
     * The login codes follow. Names that share a code compare equal, as INCORRECT_PASSWORD,
     * LOGIN_INCORRECT_PASSWORD and LOGIN_INVALID_PASSWORD do.
     */
    public static final AgentErrorCode LOGIN_ACCOUNT_NOT_FOUND = new StatusCodeFailure(StatusCode.LOGIN_ACCOUNT_NOT_FOUND);
    /**
     * LOGIN_CONFIG_FAILED carries LOGIN_CONFIG_REQUEST_FAILED, a code that no other constant here
     * uses.
     */
    public static final AgentErrorCode LOGIN_CONFIG_FAILED = new StatusCodeFailure(StatusCode.LOGIN_CONFIG_REQUEST_FAILED);
    public static final AgentErrorCode LOGIN_EMAIL_NOT_FOUND = new StatusCodeFailure(StatusCode.LOGIN_EMAIL_NOT_FOUND);
    public static final AgentErrorCode INCORRECT_PASSWORD = new StatusCodeFailure(StatusCode.LOGIN_INCORRECT_PASSWORD);
    public static final AgentErrorCode LOGIN_INCORRECT_PASSWORD = new StatusCodeFailure(StatusCode.LOGIN_INCORRECT_PASSWORD);
    public static final AgentErrorCode LOGIN_INVALID_PASSWORD = new StatusCodeFailure(StatusCode.LOGIN_INCORRECT_PASSWORD);
    public static final AgentErrorCode LOGIN_PHONE_NOT_FOUND = new StatusCodeFailure(StatusCode.LOGIN_PHONE_NOT_FOUND);
    /**
     * These nine names, through signInFailed, all carry LOGIN_REQUEST_FAILED, so a locked account,
     * throttling and bad credentials all compare equal to LOGIN_FAILED.
     */
    public static final AgentErrorCode LOGIN_ACCOUNT_LOCKED = new StatusCodeFailure(StatusCode.LOGIN_REQUEST_FAILED);
    public static final AgentErrorCode LOGIN_ERROR = new StatusCodeFailure(StatusCode.LOGIN_REQUEST_FAILED);
    public static final AgentErrorCode LOGIN_FAILED = new StatusCodeFailure(StatusCode.LOGIN_REQUEST_FAILED);
    public static final AgentErrorCode LOGIN_INVALID_CREDENTIALS = new StatusCodeFailure(StatusCode.LOGIN_REQUEST_FAILED);
    public static final AgentErrorCode LOGIN_NOT_MEMBER = new StatusCodeFailure(StatusCode.LOGIN_REQUEST_FAILED);
    public static final AgentErrorCode LOGIN_THROTTLED = new StatusCodeFailure(StatusCode.LOGIN_REQUEST_FAILED);
    public static final AgentErrorCode LOGIN_VERIFICATION_REQUIRED = new StatusCodeFailure(StatusCode.LOGIN_REQUEST_FAILED);
    public static final AgentErrorCode PASSWORD_REQUIRED = new StatusCodeFailure(StatusCode.LOGIN_REQUEST_FAILED);
    public static final AgentErrorCode signInFailed = new StatusCodeFailure(StatusCode.LOGIN_REQUEST_FAILED);
    /**
     * LOGOUT_FAILED is the only constant with LOGOUT_REQUEST_FAILED.
     */
    public static final AgentErrorCode LOGOUT_FAILED = new StatusCodeFailure(StatusCode.LOGOUT_REQUEST_FAILED);
    /**
     * DRM_STATE_ERROR uses MEDIA_DRM_STATE_ERROR rather than DRM_FAILURE, so it does not equal the
     * DRM group above.
     */
    public static final AgentErrorCode DRM_STATE_ERROR = new StatusCodeFailure(StatusCode.MEDIA_DRM_STATE_ERROR);
    /**
     * LOGIN_MEMBERSHIP_ENDED carries MEMBERSHIP_CHANGED, unlike the other login names.
     */
    public static final AgentErrorCode LOGIN_MEMBERSHIP_ENDED = new StatusCodeFailure(StatusCode.MEMBERSHIP_CHANGED);
    /**
     * MSL_RETRIES_EXCEEDED carries the general MSL_ERROR code, so it does not equal the three
     * numbered MSL statuses below, which each have their own code.
     */
    public static final AgentErrorCode MSL_RETRIES_EXCEEDED = new StatusCodeFailure(StatusCode.MSL_ERROR);
    public static final AgentErrorCode MSL_ERROR_204042 = new StatusCodeFailure(StatusCode.MSL_ERROR_204042);
    public static final AgentErrorCode MSL_ERROR_207004 = new StatusCodeFailure(StatusCode.MSL_ERROR_207004);
    public static final AgentErrorCode MSL_ERROR_207007 = new StatusCodeFailure(StatusCode.MSL_ERROR_207007);
    /**
     * NO_NETWORK and NETWORK_ERROR share a code and compare equal.
     */
    public static final AgentErrorCode NETWORK_ERROR = new StatusCodeFailure(StatusCode.NETWORK_ERROR);
    public static final AgentErrorCode NO_NETWORK = new StatusCodeFailure(StatusCode.NETWORK_ERROR);
    /**
     * Both unsupported-scheme names carry UNSUPPORTED_DRM_SCHEME and compare equal.
     */
    public static final AgentErrorCode DEVICE_ID_UNSUPPORTED_SCHEME = new StatusCodeFailure(StatusCode.UNSUPPORTED_DRM_SCHEME);
    public static final AgentErrorCode UNSUPPORTED_SCHEME = new StatusCodeFailure(StatusCode.UNSUPPORTED_DRM_SCHEME);
    /**
     * The two Widevine statuses below have distinct codes. They are not equal to each other or to
     * WIDEVINE_LOAD_FAILED, which belongs to the DRM_FAILURE group.
     */
    public static final AgentErrorCode WIDEVINE_NOT_SUPPORTED = new StatusCodeFailure(StatusCode.WIDEVINE_NOT_SUPPORTED);
    public static final AgentErrorCode WIDEVINE_PLUGIN_BAD_STATE = new StatusCodeFailure(StatusCode.WIDEVINE_PLUGIN_BAD_STATE);
}
