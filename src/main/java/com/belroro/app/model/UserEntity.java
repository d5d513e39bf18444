/*
 * Maps the xUtils table "user", where uid fills the key column "id" and is not generated, so
 * callers must supply it. Most String fields start empty rather than null, except code and
 * groupid.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user")
public class UserEntity {

	public String password = "";
	@Column(name = "username")
	public String username = "";
	public String nickname = "";
	public boolean status = false;
	public String code;
	@Column(name = "id", isId = true, autoGen = false)
	public int uid;
	public String mobile = "";
	public String avatar = "";
	public long update_time = 0;
	public long reg_time = 0;
	public String groupid;
	@Column(name = "token")
	public String token = "";
}
