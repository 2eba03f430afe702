// Stand-in: a Kotlin MatchResult seen under the code's short name f_2; every member hands on to the match.
package u7;

final class MatchRef implements f_2 {
    private final kotlin.text.MatchResult match;

    MatchRef(kotlin.text.MatchResult match) { this.match = match; }

    @Override public kotlin.ranges.IntRange getRange() { return match.getRange(); }
    @Override public String getValue() { return match.getValue(); }
    @Override public kotlin.text.MatchGroupCollection getGroups() { return match.getGroups(); }
    @Override public java.util.List<String> getGroupValues() { return match.getGroupValues(); }
    @Override public kotlin.text.MatchResult.Destructured getDestructured() { return match.getDestructured(); }
    @Override public kotlin.text.MatchResult next() {
        kotlin.text.MatchResult following = match.next();
        return following == null ? null : new MatchRef(following);
    }
}
