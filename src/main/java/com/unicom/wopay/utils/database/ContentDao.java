/*
 * Reads and writes four content-provider tables through the ContentResolver given at construction:
 * transfer contacts, delivery recipients, version records and areas. Each query method walks its
 * cursor row by row into model objects, closes the cursor and returns an empty list, or null for
 * the version lookup, when nothing matches. The write methods return nothing and report no row
 * counts. initAreaTable seeds the area table once from a text asset. saveVersions decides per
 * record between update and insert by first calling getVersionByModule, then sends all of them in
 * one batch.
 */
package com.unicom.wopay.utils.database;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.unicom.wopay.purchase.model.Area;
import com.unicom.wopay.purchase.model.ReceiverAddress;
import com.unicom.wopay.transfer.model.TransferUser;
import com.unicom.wopay.utils.TextFileReader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据库操作类
 * 
 */
public class ContentDao {
	private static final String TAG = ContentDao.class.getSimpleName();
	/**
	 * Supplied by the constructor and used for every query, insert, update and delete here, except
	 * initAreaTable's batch, which goes through the passed Context's resolver.
	 */
	ContentResolver resolver;

	public ContentDao(ContentResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * 插入转账联系人
	 * 
	 * @param transferUser
	 */
	public void insertContact(TransferUser transferUser) {
		// The TransferUser's name goes to userNo and its info goes to contacts; no _id is
		// supplied, so the row key comes from the provider side.
		ContentValues values = new ContentValues();
		values.put("userNo",
				transferUser.getName());
		values.put("contacts",
				transferUser.getInfo());
		resolver.insert(
				UserAccountContract.getContentUri(), values);
	}

	/**
	 * 更新转账联系人
	 * 
	 * @param transferUser
	 */
	public void updateContact(TransferUser transferUser) {
		ContentValues values = new ContentValues();
		values.put("userNo",
				transferUser.getName());
		values.put("contacts",
				transferUser.getInfo());
		// The row is chosen by the TransferUser's number matched against _id, which is the value
		// the find methods store in number; both userNo and contacts are overwritten.
		resolver.update(
				UserAccountContract.getContentUri(),
				values,
				"_id=?",
				new String[] { transferUser
						.getNumber() });
	}

	/**
	 * 删除联系人
	 * 
	 * @param id
	 */
	public void deleteContact(String id) {
		// Removes the row whose _id equals id, the same string the find methods put into a
		// TransferUser's number.
		resolver.delete(
				UserAccountContract.getContentUri(),
				"_id=?",
				new String[] { id });

	}

	/**
	 * 根据用户名查找联系人
	 * 
	 * @param user
	 * @return
	 */
	public ArrayList<TransferUser> findContactsByUser(
			String user) {
		ArrayList<TransferUser> list = new ArrayList<TransferUser>();

		// Rows come back in ascending _id order.
		Cursor cursor = resolver
				.query(UserAccountContract
						.getContentUri(),
						UserAccountContract.PROJECTION,
						"userNo=?",
						new String[] { user },
						"_id asc");
		// A null cursor or one with no rows leaves list empty, so callers get an empty list, never
		// null.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					// Each row becomes one TransferUser, with _id into number, userNo into name
					// and contacts into info, the reverse of insertContact's mapping.
					TransferUser transferUsere = new TransferUser();
					transferUsere.setNumber(cursor
							.getString(cursor
									.getColumnIndex("_id")));
					transferUsere.setName(cursor
							.getString(cursor
									.getColumnIndex("userNo")));
					transferUsere.setInfo(cursor
							.getString(cursor
									.getColumnIndex("contacts")));
					list.add(transferUsere);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 根据用户名和联系人查找转账记录
	 * @param user
	 * @param info
	 * @return
	 */
	public ArrayList<TransferUser> findContactsByUserAndName(
			String user, String info) {
		ArrayList<TransferUser> list = new ArrayList<TransferUser>();

		// Both values must match exactly; for example user "u1" and info "c1" return only rows
		// stored with that exact pair, so a non-empty result means the pair is already stored.
		Cursor cursor = resolver
				.query(UserAccountContract
						.getContentUri(),
						UserAccountContract.PROJECTION,
						"userNo=? And contacts=?",
						new String[] { user, info },
						"_id asc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					TransferUser transferUsere = new TransferUser();
					transferUsere.setNumber(cursor
							.getString(cursor
									.getColumnIndex("_id")));
					transferUsere.setName(cursor
							.getString(cursor
									.getColumnIndex("userNo")));
					transferUsere.setInfo(cursor
							.getString(cursor
									.getColumnIndex("contacts")));
					list.add(transferUsere);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * 插入收件人
	 * 
	 * @param receiverAddress
	 */
	public void insertRecipient(ReceiverAddress receiverAddress) {
		// Columns are filled from the ReceiverAddress getters exactly as paired here, for example
		// getPostCode into provinceid and getDefaultFlag into user; queryRecipientsByUser reverses
		// the same pairing for the other columns and filters on user.
		ContentValues values = new ContentValues();
		values.put("name",
				receiverAddress.getReceiverName());
		values.put("phone",
				receiverAddress.getReceiverPhone());
		values.put("provinceid",
				receiverAddress.getPostCode());
		values.put("province",
				receiverAddress.getProvince());
		values.put("cityid",
				receiverAddress.getProvinceCode());
		values.put("city",
				receiverAddress.getCity());
		values.put("areaid",
				receiverAddress.getCityCode());
		values.put("area",
				receiverAddress.getDistrict());
		values.put("address",
				receiverAddress.getAddress());
		values.put("user",
				receiverAddress.getDefaultFlag());
		resolver.insert(
				RecipientContract.getContentUri(), values);
	}

	/**
	 * 更新收件人
	 * 
	 * @param receiverAddress
	 */
	public void updateRecipient(ReceiverAddress receiverAddress) {
		// Same column pairing as insertRecipient except that user is not put, so the row keeps its
		// stored user value.
		ContentValues values = new ContentValues();
		values.put("name",
				receiverAddress.getReceiverName());
		values.put("phone",
				receiverAddress.getReceiverPhone());
		values.put("provinceid",
				receiverAddress.getPostCode());
		values.put("province",
				receiverAddress.getProvince());
		values.put("cityid",
				receiverAddress.getProvinceCode());
		values.put("city",
				receiverAddress.getCity());
		values.put("areaid",
				receiverAddress.getCityCode());
		values.put("area",
				receiverAddress.getDistrict());
		values.put("address",
				receiverAddress.getAddress());

		// The row is picked by getId, which queryRecipientsByUser fills from _id.
		resolver.update(
				RecipientContract.getContentUri(),
				values,
				"_id=?",
				new String[] { receiverAddress.getId() });
	}

	/**
	 * 根据用户名查找收件人
	 * 
	 * @param user
	 * @return
	 */
	public ArrayList<ReceiverAddress> queryRecipientsByUser(
			String user) {
		ArrayList<ReceiverAddress> list = new ArrayList<ReceiverAddress>();

		// Highest _id comes first here, the opposite order from the contact queries.
		Cursor cursor = resolver
				.query(RecipientContract
						.getContentUri(),
						RecipientContract.PROJECTION,
						"user=?",
						new String[] { user },
						"_id desc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					// Each setter takes the column that insertRecipient filled from the matching
					// getter; the user column is filtered on but not copied back.
					ReceiverAddress recipient = new ReceiverAddress();
					recipient.setId(cursor.getString(cursor
							.getColumnIndex("_id")));
					recipient.setReceiverName(cursor
							.getString(cursor
									.getColumnIndex("name")));
					recipient.setReceiverPhone(cursor
							.getString(cursor
									.getColumnIndex("phone")));
					recipient.setPostCode(cursor
							.getString(cursor
									.getColumnIndex("provinceid")));
					recipient.setProvince(cursor
							.getString(cursor
									.getColumnIndex("province")));
					recipient.setProvinceCode(cursor.getString(cursor
							.getColumnIndex("cityid")));
					recipient.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					recipient.setCityCode(cursor.getString(cursor
							.getColumnIndex("areaid")));
					recipient.setDistrict(cursor.getString(cursor
							.getColumnIndex("area")));
					recipient.setAddress(cursor.getString(cursor
							.getColumnIndex("address")));
					list.add(recipient);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * 初始化地区数据表，若不为空则不进行初始化
	 * 
	 * @param context
	 */
	public void initAreaTable(Context context) {
		// Declared outside the try so the finally block can close it on every exit, including the
		// early return and a thrown exception.
		Cursor cursor = null;
		try {
			cursor = resolver.query(AreaContract.getContentUri(),
					AreaContract.columns, null, null,
					"_id asc ");
			if (cursor != null) {
				// Any existing row means the table is already seeded, so the method returns
				// without reading the file; finally still closes the cursor.
				if (cursor.moveToFirst()) {
					return;
				}
			}

			TextFileReader r = new TextFileReader(context, "tb_area.txt");
			ArrayList<String> lines = r.readLines();
			if (lines != null && lines.size() > 0) {
				ArrayList<ContentProviderOperation> list = new ArrayList<ContentProviderOperation>();
				for (String line : lines) {
					// Each line is split on commas and its first three fields become id, areaname
					// and parentid, so "a,b,c" gives id a, areaname b, parentid c; extra fields
					// are ignored, and a line with fewer than three throws before applyBatch,
					// leaving the table unseeded for this call.
					String[] tmp = line.split("\\,");
					ContentValues values = new ContentValues();
					values.put("id", tmp[0]);
					values.put("areaname", tmp[1]);
					values.put("parentid", tmp[2]);
					ContentProviderOperation op = ContentProviderOperation
							.newInsert(AreaContract.getContentUri())
							.withValues(values).withYieldAllowed(true).build();
					list.add(op);
				}
				// The whole batch goes in one call under the com.unicom.pay.myarea authority; if
				// lines is null or empty nothing is written.
				context.getContentResolver().applyBatch(
						"com.unicom.pay.myarea", list);
			}

		} catch (Exception ex) {
			// A failure in the query, the file read or the batch is only printed; the method
			// returns normally and the caller is not told.
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * 更新版本表
	 * 
	 * @param list
	 */
	public void saveVersions(ArrayList<HashMap<String, String>> list) {
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			if (list != null && list.size() > 0) {
				for (HashMap<String, String> map : list) {
					// moduleName stays empty when key 201108 is missing, and the lookup below then
					// matches rows whose verModuleName is empty.
					String moduleName = "";
					if (map.containsKey("201108")) {
						moduleName = map.get("201108");
					}
					ContentValues values = new ContentValues();
					// Each listed key fills one column; a missing key stores an empty string
					// instead of leaving the column out of the values.
					values.put("verid",
							map.containsKey("201101") ? map.get("201101")
									: "");
					values.put("verUserNo",
							map.containsKey("201102") ? map.get("201102")
									: "");
					values.put("verClientType",
							map.containsKey("201103") ? map.get("201103")
									: "");
					values.put("version",
							map.containsKey("201104") ? map.get("201104")
									: "");
					values.put("verServerIP",
							map.containsKey("201105") ? map.get("201105")
									: "");
					values.put("verServerPort",
							map.containsKey("201106") ? map.get("201106")
									: "");
					values.put("verUrl",
							map.containsKey("201107") ? map.get("201107")
									: "");
					values.put("verModuleName",
							map.containsKey("201108") ? map.get("201108")
									: "");
					values.put("verModuleState",
							map.containsKey("201109") ? map.get("201109")
									: "");
					values.put("verModuleUpdateWay",
							map.containsKey("201110") ? map.get("201110")
									: "");
					values.put("verSysType",
							map.containsKey("201111") ? map.get("201111")
									: "");
					values.put("verTreaty",
							map.containsKey("201112") ? map.get("201112")
									: "");
					values.put("verPushNum",
							map.containsKey("201113") ? map.get("201113")
									: "");
					values.put("verContent",
							map.containsKey("201114") ? map.get("201114")
									: "");
					values.put("verImageUrl",
							map.containsKey("201115") ? map.get("201115")
									: "");
					values.put("verImageFlag",
							map.containsKey("201116") ? map.get("201116")
									: "");
					values.put("verImageSort",
							map.containsKey("201117") ? map.get("201117")
									: "");
					values.put("verImageParentID",
							map.containsKey("201118") ? map.get("201118")
									: "");

					// The choice between update and insert is made per map against the table as it
					// stands before the batch runs, so two maps with the same module not yet
					// stored both become inserts.
					HashMap<String, String> versionMap= getVersionByModule(moduleName);
					if (versionMap!=null) {
						ContentProviderOperation operation = ContentProviderOperation
								.newUpdate(
										VerRoundteContract.getContentUri())
								.withValues(values)
								.withSelection("verModuleName=? ",
										new String[] { moduleName }).build();
						operations.add(operation);
					} else {
						ContentProviderOperation operation = ContentProviderOperation
								.newInsert(VerRoundteContract.getContentUri())
								.withValues(values).withYieldAllowed(true)
								.build();
						operations.add(operation);
					}

				}
			}
			// operations is never null; the size check skips applyBatch when the input list was
			// null or empty.
			if (operations != null && operations.size() > 0) {
				// All updates and inserts go in one applyBatch on the verroundte authority; an
				// exception here or earlier is caught below and only printed.
				resolver.applyBatch("com.unicom.pay.verroundte", operations);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 在版本表中根据模块名查找信息
	 * 
	 * @param module
	 * @return
	 */
	public HashMap<String, String> getVersionByModule(String module) {
		// Stays null when the cursor is null or no row matches; otherwise only the first row by
		// ascending _id is read, with each map key equal to its column name.
		HashMap<String, String> map = null;
		Cursor cursor = resolver.query(VerRoundteContract.getContentUri(),
				VerRoundteContract.PROJECTION, "verModuleName=?",
				new String[] { module }, "_id asc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				map = new HashMap<String, String>();
				map.put("verid",
						cursor.getString(cursor
								.getColumnIndex("verid")));
				map.put("verUserNo",
						cursor.getString(cursor
								.getColumnIndex("verUserNo")));
				map.put("verClientType",
						cursor.getString(cursor
								.getColumnIndex("verClientType")));
				map.put("version",
						cursor.getString(cursor
								.getColumnIndex("version")));
				map.put("verServerIP",
						cursor.getString(cursor
								.getColumnIndex("verServerIP")));
				map.put("verServerPort",
						cursor.getString(cursor
								.getColumnIndex("verServerPort")));
				map.put("verUrl",
						cursor.getString(cursor
								.getColumnIndex("verUrl")));
				map.put("verModuleName",
						cursor.getString(cursor
								.getColumnIndex("verModuleName")));
				map.put("verModuleState",
						cursor.getString(cursor
								.getColumnIndex("verModuleState")));
				map.put("verModuleUpdateWay",
						cursor.getString(cursor
								.getColumnIndex("verModuleUpdateWay")));
				map.put("verSysType",
						cursor.getString(cursor
								.getColumnIndex("verSysType")));
				map.put("verTreaty",
						cursor.getString(cursor
								.getColumnIndex("verTreaty")));
				map.put("verPushNum",
						cursor.getString(cursor
								.getColumnIndex("verPushNum")));
				map.put("verContent",
						cursor.getString(cursor
								.getColumnIndex("verContent")));
				map.put("verImageUrl",
						cursor.getString(cursor
								.getColumnIndex("verImageUrl")));
				map.put("verImageFlag",
						cursor.getString(cursor
								.getColumnIndex("verImageFlag")));
				map.put("verImageSort",
						cursor.getString(cursor
								.getColumnIndex("verImageSort")));
				map.put("verImageParentID",
						cursor.getString(cursor
								.getColumnIndex("verImageParentID")));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return map;
	}

	/**
	 * 在地区表中根据地区编号查询直属地区信息
	 * 
	 * @param code
	 * @return
	 */
	public ArrayList<Area> queryAreasByParent(String code) {
		ArrayList<Area> list = new ArrayList<Area>();
		// Returns only the direct children, meaning rows whose parentid equals code, in ascending
		// _id order; deeper levels need another call with a child's id.
		Cursor cursor = resolver.query(AreaContract.getContentUri(),
				AreaContract.columns, "parentid=?",
				new String[] { code }, "_id asc ");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					// The three fields are the same ones initAreaTable loads: id becomes the area
					// code, areaname the name and parentid the parent code.
					Area area = new Area();
					area
							.setAreaCode(cursor.getString(cursor
									.getColumnIndex("id")));
					area.setAreaName(cursor.getString(cursor
							.getColumnIndex("areaname")));
					area.setParentCode(cursor.getString(cursor
							.getColumnIndex("parentid")));
					list.add(area);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}
}
