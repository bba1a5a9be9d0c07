/*
 * Describes one installed app: its label, package, icon, whether it is a system app, a selection
 * flag, and an optional session block and block suggestion that are attached later through
 * setters. Two instances are equal when both label and package match. No other field, selection
 * included, affects equality or the hash code.
 */
package com.app.floatingapptimer.com.model;

import android.graphics.drawable.Drawable;

import java.util.Objects;

import app.blocking.ui.BlockEntry;

public class InstalledApp
{
    String appLabel;
    String appPackage;
    boolean isSystemApp;
    boolean isSelected;
    Drawable appIcon;
    AppSessionBlock appSessionBlock;
    BlockEntry blockSuggestion;

    /**
     * Leaves every field null or false until the setters fill them in.
     */
    public InstalledApp() {}

    public InstalledApp(boolean isSystemApp, String appPackage, String appLabel, Drawable appIcon)
    {
        this.isSystemApp = isSystemApp;
        this.appPackage = appPackage;
        this.appLabel = appLabel;
        this.appIcon = appIcon;
    }

    /**
     * Compares only appLabel and appPackage, using the null-tolerant Objects.equals, so the same
     * package under two different labels gives unequal objects. Because getClass is used instead
     * of instanceof, a subclass instance never equals a plain InstalledApp.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InstalledApp app = (InstalledApp) o;
        return Objects.equals(appLabel, app.appLabel) && Objects.equals(appPackage, app.appPackage);
    }

    public Drawable getAppIcon()
    {
        return appIcon;
    }

    public String getAppLabel()
    {
        return appLabel;
    }

    public String getAppPackage()
    {
        return appPackage;
    }

    public AppSessionBlock getAppSessionBlock()
    {
        return appSessionBlock;
    }

    public BlockEntry getBlockSuggestion()
    {
        return blockSuggestion;
    }

    /**
     * Hashes the same two fields that equals compares, so equal apps get equal hash codes.
     * Changing the label or package while the object is a key in a HashSet or HashMap leaves it in
     * the wrong bucket.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(appLabel, appPackage);
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public boolean isSystemApp()
    {
        return isSystemApp;
    }

    public void setAppIcon(Drawable appIcon)
    {
        this.appIcon = appIcon;
    }

    public void setAppLabel(String appLabel)
    {
        this.appLabel = appLabel;
    }

    public void setAppPackage(String appPackage)
    {
        this.appPackage = appPackage;
    }

    public void setAppSessionBlock(AppSessionBlock appSessionBlock)
    {
        this.appSessionBlock = appSessionBlock;
    }

    public void setBlockSuggestion(BlockEntry alternateBlock)
    {
        this.blockSuggestion = alternateBlock;
    }

    /**
     * Selection is left out of equals and hashCode, so toggling it does not move the object within
     * a hash-based collection.
     */
    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public void setSystemApp(boolean systemApp)
    {
        isSystemApp = systemApp;
    }
}
