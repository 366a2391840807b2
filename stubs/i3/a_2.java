/* Stand-in for the Play services account picker: builds the system's account chooser intents. */
package i3;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    public static Intent a(Account selectedAccount, ArrayList<Account> allowableAccounts, String[] allowableAccountTypes,
                           boolean alwaysPromptForAccount, String descriptionOverride, String addAccountAuthTokenType,
                           String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        // This stub returns the system AccountManager chooser intent, whereas the Play services
        // picker targets its own account chooser activity.
        return AccountManager.newChooseAccountIntent(selectedAccount, allowableAccounts, allowableAccountTypes,
                alwaysPromptForAccount, descriptionOverride, addAccountAuthTokenType, addAccountRequiredFeatures,
                addAccountOptions);
    }

    public static Intent b(a_3 options) {
        return a(null, null, options.accountTypes.toArray(new String[0]), false, null, null, null, null);
    }

    public static class a_3 {
        final List<String> accountTypes;

        a_3(List<String> accountTypes) {
            this.accountTypes = accountTypes;
        }

        public static class a_4 {
            private List<String> accountTypes = new ArrayList<>();

            public a_4 b(List<String> accountTypes) {
                this.accountTypes = accountTypes;
                return this;
            }

            public a_3 a() {
                return new a_3(accountTypes);
            }
        }
    }
}
