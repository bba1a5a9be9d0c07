package com.google.android.gms.ads;

/**
 * Stand-in for com.google.android.gms.ads.AdSize (play-services-ads, not served here): the size of
 * a banner, in dp.
 */
public final class AdSize {

    /** Mobile Marketing Association (MMA) banner ad size (320x50 density-independent pixels). */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
