/*
 * Builds a profile tile by inflating a generated view binding and adding its root as a child of
 * this FrameLayout. It copies the avatar, name, handle, handle icon and PIN-lock views from the
 * binding into mutable properties, so callers can fill them in after construction.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView
import databinding.ProfileViewBinding

class ProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var avatar: NetflixImageView
    var profileName: NetflixTextView
    var profileHandle: NetflixTextView
    var profileHandleContainer: LinearLayout
    var profileHandleIcon: NetflixImageView
    var pinLock: NetflixImageView

    init {

        // The binding is inflated without a parent, so the root's XML layout params are not
        // resolved against this frame, and addView below supplies the frame's default params
        // instead.
        val binding = ProfileViewBinding.inflate(LayoutInflater.from(context))
        avatar = binding.avatar
        profileName = binding.profileName
        profileHandle = binding.profileHandle
        profileHandleContainer = binding.profileHandleContainer
        profileHandleIcon = binding.profileHandleIcon
        pinLock = binding.pinLock
        addView(binding.root)
    }

    // Reported to accessibility services as a button.
    override fun getAccessibilityClassName(): CharSequence = Button::class.java.name

}
