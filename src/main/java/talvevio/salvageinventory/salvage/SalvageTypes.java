/*
 * Holds Gson type tokens for the two generic rule file shapes. They let deserialization know the
 * element type of rules, which type erasure would otherwise lose.
 */
package talvevio.salvageinventory.salvage;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class SalvageTypes {
    public static final Type BY_ID_RULE_FILE = new TypeToken<SalvageRuleManager.RuleFile<SalvageRuleManager.ByIdRule>>() {}.getType();
    public static final Type BY_TAG_RULE_FILE = new TypeToken<SalvageRuleManager.RuleFile<SalvageRuleManager.ByTagRule>>() {}.getType();

    private SalvageTypes() {
        throw new IllegalStateException("Utility class cannot be instantiated");
    }
}
