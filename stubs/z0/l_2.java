// Stand-in: the short name the code gives Compose's saveable state registry; c holds its value providers by key.
package z0;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class l_2 {
    public final Map<String, List<Object>> c = new LinkedHashMap<>();
}
