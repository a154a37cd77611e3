/*
 * A result code and an action name. writeTo puts only the action into the intent, under "action",
 * and callers read resultCode themselves.
 */
package yo.host.ui.landscape.organizer.model.state;

import android.content.Intent;

public class OrganizerResult {
    public final int resultCode;
    private final String action;

    public OrganizerResult(int resultCode, String action) {
        this.resultCode = resultCode;
        this.action = action;
    }

    public void writeTo(Intent intent) {
        intent.putExtra("action", this.action);
    }
}
