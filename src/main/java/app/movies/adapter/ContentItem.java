/*
 * Holds one displayed entry: an id, a name, an image URL and the ContentLevel that decides what a
 * click opens. Instances are created through ContentItemBuilder.build(), which copies the
 * builder's fields through the setters. Builder fields that were never set stay 0 or null.
 */
package app.movies.adapter;

import app.movies.level.ContentLevel;

public class ContentItem {
    private int itemId;
    private String imageUrl;
    private String name;
    /**
     * ItemClickListener reads this level to choose which screen the item opens.
     */
    private ContentLevel level;


    private ContentItem(ContentItemBuilder builder) {
        setName(builder.name);
        setImageUrl(builder.imageUrl);
        setItemId(builder.itemId);
        setLevel(builder.level);
    }

    public int getItemId() {
        return itemId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public ContentLevel getLevel() {
        return level;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(ContentLevel level) {
        this.level = level;
    }


    /**
     * Each setter returns the builder so calls can be chained. build() can be called repeatedly
     * and gives a separate item each time, holding the builder's current values.
     */
    public static final class ContentItemBuilder {
        private int itemId;
        private String imageUrl;
        private String name;
        private ContentLevel level;

        public ContentItemBuilder() {
        }

        public ContentItemBuilder setItemId(int val) {
            itemId = val;
            return this;
        }

        public ContentItemBuilder setImageUrl(String val) {
            imageUrl = val;
            return this;
        }

        public ContentItemBuilder setName(String val) {
            name = val;
            return this;
        }

        public ContentItemBuilder setLevel(ContentLevel val) {
            level = val;
            return this;
        }

        public ContentItem build() {
            return new ContentItem(this);
        }
    }
}
