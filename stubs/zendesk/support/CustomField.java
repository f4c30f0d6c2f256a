// Stand-in for the Zendesk support SDK, which is not served: a ticket custom field value.
package zendesk.support;

public class CustomField {
    public final Long id;
    public final String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }
}
