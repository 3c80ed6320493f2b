// Stand-in for the RongCloud IMLib 2.x conversation model (not served): only its conversation types.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
