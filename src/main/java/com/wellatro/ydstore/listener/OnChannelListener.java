/*
 * Callbacks that report a channel move by its start and end positions, within a list or between
 * two lists.
 */
package com.wellatro.ydstore.listener;

public interface OnChannelListener {
    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);

}
