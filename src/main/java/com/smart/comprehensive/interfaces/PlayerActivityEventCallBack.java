/*
 * Lets the player activity pass Xiri animation and exit events, back presses and menu presses to
 * an implementer.
 */
package com.smart.comprehensive.interfaces;

public interface PlayerActivityEventCallBack
{
    public void handleXiriShowAnimationCallBack();
    public void handleXiriExitEventCallBack();
    public void handleBackEventCallBack();
    public void handleMenuPressedCallBack();
}
