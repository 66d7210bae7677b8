package com.dalratro.marathikeyboard;

import android.inputmethodservice.InputMethodService;

/** The keyboard's input method service, registered so that the system lists it; the first commit holds nothing of its keys. */
public class MarathiKeypad extends InputMethodService {
}
