// Stand-in for the TW game SDK (outside code): the role data the game submits.
package com.eltator.game.sdk;

public class TWUserExtraData {
}
