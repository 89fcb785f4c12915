package com.netflix.mediaclient.service.user

import app.input.LanguageValue

/** What the configuration asks to show before play when a profile is ready: its post-login navigation. */
typealias ProfileGateSetting = LanguageValue
