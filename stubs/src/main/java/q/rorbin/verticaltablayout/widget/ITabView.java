// Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout, not served).
package q.rorbin.verticaltablayout.widget;

public interface ITabView {
    /**
     * Holds only a number and has a public constructor, whereas the library builds a badge through
     * a Builder with more settings.
     */
    class TabBadge {
        private final int number;

        public TabBadge(int number) {
            this.number = number;
        }

        public int getBadgeNumber() {
            return number;
        }
    }

    class TabIcon {
        private final int selectedIcon;
        private final int normalIcon;

        public TabIcon(int selectedIcon, int normalIcon) {
            this.selectedIcon = selectedIcon;
            this.normalIcon = normalIcon;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public int getNormalIcon() {
            return normalIcon;
        }
    }

    class TabTitle {
        final String content;
        final int colorSelected;
        final int colorNormal;
        final int textSize;

        private TabTitle(Builder b) {
            content = b.content;
            colorSelected = b.colorSelected;
            colorNormal = b.colorNormal;
            textSize = b.textSize;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;
            private int textSize = 16;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                textSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
