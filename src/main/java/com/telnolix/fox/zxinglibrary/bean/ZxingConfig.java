package com.telnolix.fox.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Options for CaptureActivity, passed to it as the "zxingConfig" extra.
 */
public class ZxingConfig implements Serializable {

    /**
     * Beep when a code is read.
     */
    private boolean playBeep;
    /**
     * Vibrate when a code is read.
     */
    private boolean shake;
    /**
     * Offer decoding a picture from the album. The scanner has no album button, so this is only
     * kept.
     */
    private boolean showAlbum;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }
}
