/*
 * Declares one callback that asks an implementer to show its empty-state view.
 */
package com.smart.comprehensive.interfaces;

public interface EnterDetailEmptyViewInterface
{
    void showEmptyView();
}
