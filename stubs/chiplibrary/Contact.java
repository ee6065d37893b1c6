// Stand-in for the chips library's contact: the person or value a chip stands for. Two contacts
// are equal when their email addresses are.
package chiplibrary;

import android.net.Uri;

public class Contact {

    private final String firstName;
    private final String lastName;
    private final String displayName;
    private final String emailAddress;
    private final Uri avatarUri;

    public Contact(String firstName, String lastName, String displayName, String emailAddress, Uri avatarUri) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.emailAddress = emailAddress;
        this.avatarUri = avatarUri;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Contact && (emailAddress == null ? ((Contact) o).emailAddress == null : emailAddress.equals(((Contact) o).emailAddress));
    }

    @Override
    public int hashCode() {
        return emailAddress == null ? 0 : emailAddress.hashCode();
    }
}
