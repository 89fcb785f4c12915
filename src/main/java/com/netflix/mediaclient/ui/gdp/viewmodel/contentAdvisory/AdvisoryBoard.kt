package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

/** The boards that rate games, each with its own ratings and icons. */
enum class AdvisoryBoard {
    ACB,
    BBFC,
    BRAZIL,
    BR_PLAY,
    ES,
    ESRB,
    GRAC,
    GRAC_18,
    GRAC_19,
    IARC,
    KFCB,
    KMRB,
    NICAM,
    NZ,
    PEGI,
    USK,
    ZA,
}
