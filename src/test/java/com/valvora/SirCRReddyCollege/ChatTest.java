/*
 * Drives a signed-in user from the dashboard's Connect tab into the connections list, and from
 * there into a chat or a member's public profile, checking list rows and toasts. Each test
 * rebuilds its path through connections(), so no screen is shared between tests.
 */
package com.valvora.SirCRReddyCollege;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

/** Chatting with a connection and a member's public profile (like, remove, report). */
public class ChatTest extends ConnectArea {

    /**
     * Signs in, waits for the Connect tab, then taps layout1, which opens the connections list as
     * a ConnectFullView. connectTab runs first so the tab's views, layout1 among them, are in
     * place before the tap.
     */
    private static ConnectFullView connections(String user, String password) {
        DashboardTabs dashboard = signIn(user, password);
        connectTab(dashboard);
        dashboard.findViewById(R.id.layout1).performClick();
        return follow(dashboard, ConnectFullView.class);
    }

    @Test
    public void studentReadsTheChatWithAConnectionAndReplies() {
        ConnectFullView list = connections(STUDENT, STUDENT_PASSWORD);
        // Taps the message icon inside the row, not the row itself. A tap on the whole row opens
        // the public profile instead, as the later tests do.
        row(recycler(list, R.id.recycler_view), "Anitha Varma").findViewById(R.id.con_message).performClick();
        ChatActivity chat = follow(list, ChatActivity.class);
        ListView messages = view(chat, R.id.chat_list);
        row(messages, "Are you coming to the C lab on Thursday?");
        ((EditText) view(chat, R.id.chat_message)).setText("Bring the lab record");
        chat.findViewById(R.id.chat_send).performClick();
        // The sent text must show up as a new row in the same ListView reference, so the chat list
        // updates in place without reopening the screen.
        row(messages, "Bring the lab record");
    }

    @Test
    public void emptyMessageIsNotSent() {
        ConnectFullView list = connections(STUDENT, STUDENT_PASSWORD);
        row(recycler(list, R.id.recycler_view), "Anitha Varma").findViewById(R.id.con_message).performClick();
        ChatActivity chat = follow(list, ChatActivity.class);
        // Send is tapped with the message box untouched, so the empty-input check answers with a
        // toast instead of sending.
        chat.findViewById(R.id.chat_send).performClick();
        toast("Enter a message");
    }

    @Test
    public void facultyLikesAConnectionsProfileThenRemovesTheConnection() {
        ConnectFullView list = connections(FACULTY, FACULTY_PASSWORD);
        row(recycler(list, R.id.recycler_view), "Prasad Rao").performClick();
        PublicProfile profile = follow(list, PublicProfile.class);
        await(() -> shows(profile.findViewById(R.id.pp_name), "Prasad Rao"));
        profile.findViewById(R.id.pp_like).performClick();
        toast("Profile liked");
        profile.findViewById(R.id.pp_remove).performClick();
        toast("Connection removed");
        // The list is reloaded by calling onRefresh directly. The empty-state text must then
        // appear, so the removed connection was this account's only one.
        list.onRefresh();
        await(() -> shows(list.findViewById(R.id.linearlayoutnodata), "Currently, you are not connected to anyone"));
    }

    @Test
    public void aMemberCanBeReportedOnlyOnce() {
        ConnectFullView list = connections(STUDENT, STUDENT_PASSWORD);
        row(recycler(list, R.id.recycler_view), "Anitha Varma").performClick();
        PublicProfile profile = follow(list, PublicProfile.class);
        profile.findViewById(R.id.pp_report).performClick();
        toast("Reported. We will review this profile");
        // A second report on the same profile gets its own refusal toast, so the first report has
        // to be remembered.
        profile.findViewById(R.id.pp_report).performClick();
        toast("You have already reported this member");
    }
}
