package com.netflix.mediaclient.ui

import androidx.fragment.app.Fragment

/** The base of the fragments of the SDK's screens. */
abstract class NetflixFragment : Fragment()
