// Stand-in for qstumn's BadgeView (not served): a badge bound to a view; setters return it for chaining.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeText(String text);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);
}
