package app.intro

/** The intro slider's host: the next page, or leave the intro. */
interface SliderCallBack {
    fun onNext()
    fun onSkip()
}
