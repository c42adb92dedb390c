/*
 * Walks every nested class of R, resolves each int field through the app's Resources, and requires
 * the resolved type/entry name to equal the class/field name once dots become underscores.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;

public class ResourceIdsTest extends AppTestBase {
    @Test
    public void everyIdInTheResourceTableHasItsRJavaName() throws Exception {
        Resources resources = app().getResources();
        int found = 0;
        for (Class<?> type : R.class.getClasses())
            for (Field field : type.getFields()) {
                // Fields of any other type, such as int arrays, are skipped.
                if (field.getType() != int.class) continue;
                int id = field.getInt(null);
                String name;
                try {
                    name = resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id);
                } catch (Resources.NotFoundException absent) {
                    continue;
                }
                assertEquals(type.getSimpleName() + "/" + field.getName(), name.replace('.', '_'));
                found++;
            }
        // Requiring at least 90 matches keeps the test from passing when most lookups are skipped.
        assertTrue(found >= 90);
    }
}
