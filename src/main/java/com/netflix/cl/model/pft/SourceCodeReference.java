/*
 * Records where code came from as a branch name, a commit hash and a repository URL, and writes
 * the three into a JSON object on top of the superclass's entries. Its key strings come from
 * RunType.decode in initKeys, which the static initializer calls so they are set before
 * toJSONObject runs.
 */
package com.netflix.cl.model.pft;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceCodeReference extends Data
{
    private String branchName;
    private String commitHash;
    private String repositoryUrl;
    static String branchNameKey;
    static String commitHashKey;
    static String repositoryUrlKey;
    
    static {
        // Without this call the key fields would still be null when toJSONObject first runs.
        initKeys(false);
    }
    
    /**
     * All three values are stored as given, with no checks for null.
     */
    public SourceCodeReference(final String branchName, final String commitHash, final String repositoryUrl) {
        super();
        this.branchName = branchName;
        this.commitHash = commitHash;
        this.repositoryUrl = repositoryUrl;
    }
    
    // Decodes the JSON keys used by toJSONObject.
    public static void initKeys(final boolean b) {
        if (b) {
            initKeys(false);
        }
        SourceCodeReference.repositoryUrlKey = RunType.decode("");
        SourceCodeReference.commitHashKey = RunType.decode("");
        SourceCodeReference.branchNameKey = RunType.decode("");
    }
    
    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject json = super.toJSONObject();
        final String s = this.branchName;
        final JSONObject jsonObject = json;
        final String s2 = SourceCodeReference.branchNameKey;
        // Each field goes to addStringToJson with a static key read at call time, so a later
        // initKeys call changes the keys used; entries are added in the order branch, commit,
        // repository.
        ExtCLUtils.addStringToJson(jsonObject, s2, s);
        final String s3 = this.commitHash;
        final JSONObject jsonObject2 = json;
        final String s4 = SourceCodeReference.commitHashKey;
        ExtCLUtils.addStringToJson(jsonObject2, s4, s3);
        final String s5 = this.repositoryUrl;
        final JSONObject jsonObject3 = json;
        final String s6 = SourceCodeReference.repositoryUrlKey;
        ExtCLUtils.addStringToJson(jsonObject3, s6, s5);
        return json;
    }
}
