/*
 * Robolectric tests of XDB as the app uses it, and of the login token kept for the signed-in user.
 * The first test saves a list, updates one row and queries by column. The second test checks that
 * the stored UserEntity holds its token AES-encrypted with Const.XAESpassword, and that the token
 * is read back once the in-memory user is cleared.
 */
package com.jaltarix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.belroro.app.AppTestBase;
import com.belroro.app.Const;
import com.belroro.app.MyApp;
import com.belroro.app.model.AreaEntity;
import com.belroro.app.model.UserEntity;
import com.jaltarix.utils.XAESHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** XDB's storage as the app uses it, and the stored login token. */
public class XDBTest extends AppTestBase {

    @Test
    public void savedListIsReadBackByColumnAndReplacedBySavingAgain() throws Exception {
        List<AreaEntity> areas = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            AreaEntity area = new AreaEntity();
            area.setArea_id(900 + i);
            area.setArea_name("区" + i);
            // Areas 901 and 902 get parent 88 and area 903 gets parent 0, so the column query must
            // find 2 rows.
            area.setParent_id(i == 3 ? 0 : 88);
            areas.add(area);
        }
        XDB.save(areas);
        areas.get(0).setArea_name("新区");
        // Saving the same area_id again replaces the row rather than adding one, so the count
        // stays 3 and the first row carries the new name.
        XDB.save(areas.get(0));
        List<AreaEntity> children = XDB.getDb().selector(AreaEntity.class).where("parent_id", "=", 88).findAll();
        assertEquals(2, children.size());
        assertEquals(3, XDB.findAll(AreaEntity.class).size());
        assertEquals("新区", XDB.findFirst(AreaEntity.class).getArea_name());
        XDB.dropTable(AreaEntity.class);
        // After dropTable, findAll gives null, not an empty list.
        assertNull(XDB.findAll(AreaEntity.class));
    }

    @Test
    public void storedTokenIsEncryptedAndDecryptsForTheNextStart() {
        UserEntity user = signIn();
        UserEntity stored = XDB.findFirst(UserEntity.class);
        assertEquals(user.uid, stored.uid);
        // The stored token differs from the one in memory, yet decrypts back to it with the app's
        // key.
        assertNotEquals(user.token, stored.token);
        assertEquals(user.token, XAESHelper.decrypt(stored.token, Const.XAESpassword));
        ((MyApp) RuntimeEnvironment.getApplication()).setUser(null);
        // With the in-memory user cleared, getCurrentUser must read the stored row and decrypt its
        // token, as at the next start.
        assertEquals(user.token, ((MyApp) RuntimeEnvironment.getApplication()).getCurrentUser().token);
    }
}
