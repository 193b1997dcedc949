/*
 * Lazily created singleton that holds one Realm from Realm.getDefaultInstance and offers queries,
 * counts, next-id helpers and bulk clears for the scan queue, badges, selected gate, categories,
 * collected contacts and favorites. Whichever with overload runs first creates the instance; later
 * with calls ignore their argument, and getInstance returns null until one has run. Inserts are
 * done by callers, which take ids from the getNext helpers. Realm instances are thread-confined,
 * so the results handed out belong to the thread that made the first with call.
 */
package com.solvodex.realm;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;

import com.solvodex.NetworkManager.getCollection.GetAllCollectionData;
import com.solvodex.realm.entity.AllBadgeDatas;
import com.solvodex.realm.entity.CategoryDb;
import com.solvodex.realm.entity.FavoriteDB;
import com.solvodex.realm.entity.ScanResultQueue;
import com.solvodex.realm.entity.SelectedGateData;
import com.solvodex.realm.entity.getAllCollectionDB.GetAllCollectionDB;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class RealmController {

      /**
       * Set by the first with call and never replaced afterwards.
       */
      private static RealmController instance;
      private final Realm realm;


      /**
       * The Application argument is not used.
       */
      public RealmController(Application application) {
          realm = Realm.getDefaultInstance();
      }

      /**
       * fragment.getActivity() is only called when no instance exists yet, so the fragment must be
       * attached to an activity at that moment.
       */
      public static RealmController with(Fragment fragment) {

          if (instance == null) {
              instance = new RealmController(fragment.getActivity().getApplication());
          }
          return instance;
      }

      public static RealmController with(Activity activity) {

          if (instance == null) {
              instance = new RealmController(activity.getApplication());
          }
          return instance;
      }

      public static RealmController with(Application application) {

          if (instance == null) {
              instance = new RealmController(application);
          }
          return instance;
      }

      /**
       * Returns null if none of the with overloads has been called yet.
       */
      public static RealmController getInstance() {
          return instance;
      }

      public Realm getRealm() {
          return realm;
      }

      /**
       * Brings this Realm up to the latest committed data so that queries made afterwards see
       * writes from other Realm instances.
       */
      public void refresh() {
          realm.refresh();
      }

      //ScanQueue

      public int getNextKey() {
          // Next id is the current maximum plus one, and an empty table gives null from max, so 0
          // is returned; ids 0, 3 and 7 give 8, and gaps are never reused. If max throws
          // ArrayIndexOutOfBoundsException, the method also returns 0. The other getNext helpers
          // work the same way on their own tables.
          int index = 0;
          try {
              Number number = realm.where(ScanResultQueue.class).max("id");
              if (number != null) {
                  index = number.intValue() + 1;
              }
          } catch (java.lang.ArrayIndexOutOfBoundsException e) {
          }
          return index;
      }

      /**
       * Counts every queued scan, giving the same number as offlinedataSize.
       */
      public long getScanQueSize(){
          return realm.where(ScanResultQueue.class).findAll().size();
      }

      //Clears database

      public void clearAll() {
          // Realm only allows clear inside a write transaction, so the call is wrapped in begin
          // and commit; every clear method follows this pattern.
          realm.beginTransaction();
          realm.clear(ScanResultQueue.class);
          realm.commitTransaction();

      }

      //find all objects in the ScanResultQueue db
      public RealmResults<ScanResultQueue> getAllQueueDatas() {
          return realm.where(ScanResultQueue.class).findAll();
      }

      /**
       * The id field of ScanResultQueue is an int, so the given text is compared as a number.
       */
      public ScanResultQueue getQueueDatabyId(String id) {
          // Integer.valueOf throws NumberFormatException for null or non-numeric text, and
          // findFirst returns null when no row matches.
          return realm.where(ScanResultQueue.class).equalTo("id", Integer.valueOf(id)).findFirst();
      }

      /**
       * True when at least one ScanResultQueue row is stored.
       */
      public boolean hasOfflineDatas() {
          return !realm.allObjects(ScanResultQueue.class).isEmpty();
      }

      public long offlinedataSize(){
          return realm.where(ScanResultQueue.class).findAll().size();
      }

      //Gate_all_badges


    public void clearAllBadge() {
        realm.beginTransaction();
        realm.clear(AllBadgeDatas.class);
        realm.commitTransaction();
    }

    public AllBadgeDatas getBadgeByuid(String passId) {
        // findFirst yields null when no badge has this uid, and that null is returned.
        AllBadgeDatas obj = realm.where(AllBadgeDatas.class).equalTo("uid", passId).findFirst();

        if(obj == null)
        {
            obj = null;
        }
        return obj;
    }

    public int getNextBadgeKey() {
        int index = 0;
        try {
            Number number = realm.where(AllBadgeDatas.class).max("id");
            if (number != null) {
                index = number.intValue() + 1;
            }
        } catch (java.lang.ArrayIndexOutOfBoundsException e) {
        }
        return index;
    }

    public RealmResults<AllBadgeDatas> getAllBadges() {
        return realm.where(AllBadgeDatas.class).findAll();
    }

    public AllBadgeDatas getBadgebyQrCode(String qrcode) {

        // Matches by uid, and the later equals check compares the stored uid with qrcode again, so
        // only an exact, case-sensitive match is returned; otherwise null.
        AllBadgeDatas badgeDb = realm.where(AllBadgeDatas.class).equalTo("uid",qrcode).findFirst();

        if(badgeDb != null)
        {
            if(!badgeDb.getUid().equals(qrcode)){
                badgeDb = null;
            }
        }else{
            badgeDb = null;
        }

        return badgeDb;
    }

    public long getBadgeSize() {
        return realm.where(AllBadgeDatas.class).findAll().size();
    }

      //selected gate data
      public RealmResults<SelectedGateData> getCheckPointDatas() {
          // Returns a live result over every stored gate row.
          return realm.where(SelectedGateData.class).findAll();
      }

      public void clearSelectedGate() {
          realm.beginTransaction();
          realm.clear(SelectedGateData.class);
          realm.commitTransaction();
      }

      public int getNextgateUniqueId() {
          int index = 0;
          try {
              Number number = realm.where(SelectedGateData.class).max("id");
              if (number != null) {
                  index = number.intValue() + 1;
              }
          } catch (java.lang.ArrayIndexOutOfBoundsException e) {
          }
          return index;
      }

      public String getSelectedGateName() {
          // The selected gate is always read from the row with id 1, and the fixed label is
          // returned when that row is missing.
          SelectedGateData obj = realm.where(SelectedGateData.class).equalTo("id", 1).findFirst();
          String name = "No Gate Selected";
          if (obj != null) {
              name = obj.getName();
          }
          return name;
      }

      public String getSelectedGateId() {
          // Returns "" when no row with id 1 exists.
          String checkpointId = "";

          SelectedGateData obj = realm.where(SelectedGateData.class).equalTo("id", 1).findFirst();
          if (obj != null) {
              checkpointId = obj.getCheckpointId();
          }
          return checkpointId;
      }


      public String getLocationType() {
          // Returns "" when no row with id 1 exists.
          String status = "";

          SelectedGateData obj = realm.where(SelectedGateData.class).equalTo("id", 1).findFirst();
          if (obj != null) {
              status = obj.getLocationType();
          }
          return status;
      }

      //Category

      public int getNextkeyForCategory() {
          int index = 0;
          try {
              Number number = realm.where(CategoryDb.class).max("id");
              if (number != null) {
                  index = number.intValue() + 1;
              }
          } catch (java.lang.ArrayIndexOutOfBoundsException e) {
          }
          return index;
      }


      public ArrayList<String> getAllCategory() {

          // Copies each category name into a plain list in result order; an empty table gives an
          // empty list, and a null name is added as null.
          RealmResults<CategoryDb> obj = realm.where(CategoryDb.class).findAll();
          ArrayList<String > catList = new ArrayList<>();

          for(int i = 0; i < obj.size(); i++) {

              String categoryName = obj.get(i).getCategoryName();
              catList.add(categoryName);
          }

          return catList;
      }

      public void clearAllCategory() {
          realm.beginTransaction();
          realm.clear(CategoryDb.class);
          realm.commitTransaction();
      }



      //collection
      public int getNextCollectionKey() {
          int index = 0;
          try {
              Number number = realm.where(GetAllCollectionDB.class).max("id");
              if (number != null) {
                  index = number.intValue() + 1;
              }
          } catch (java.lang.ArrayIndexOutOfBoundsException e) {
          }
          return index;
      }


      public GetAllCollectionDB getCollectionByPassId(String passId) {
          // Returns the first match or null.
          GetAllCollectionDB obj  = realm.where(GetAllCollectionDB.class).equalTo("passId", passId).findFirst();
          if(obj == null)
          {
              obj = null;
          }
          return obj;
      }

      public GetAllCollectionDB getCollectionByScanid(String scanId) {
          GetAllCollectionDB obj  = realm.where(GetAllCollectionDB.class).equalTo("scanId", scanId).findFirst();
          if(obj == null)
          {
              obj = null;
          }
          return obj;
      }

      public void clearAllCollection() {
          realm.beginTransaction();
          realm.clear(GetAllCollectionDB.class);
          realm.commitTransaction();

      }
      /**
       * Counts all stored collection rows.
       */
      public long collectionSize(){
          return realm.where(GetAllCollectionDB.class).findAll().size();
      }

      public RealmResults<GetAllCollectionDB> getAllCollections() {
          return realm.where(GetAllCollectionDB.class).findAll();
      }

      public RealmResults<GetAllCollectionDB> getAllCollectionListNew() {

         // Returns the same unsorted live result as getAllCollections.
         return realm.where(GetAllCollectionDB.class).findAll();
      }


      public ArrayList<GetAllCollectionData> getAllCollectionList() {

          // Sorted ascending by createAt, then walked from the last index down, so the list comes
          // out newest first; createAt values A < B < C give C, B, A. Each row is copied into a
          // GetAllCollectionData that is not tied to Realm, and passId fills both setId and
          // setPass_id.
          RealmResults<GetAllCollectionDB> obj = realm.where(GetAllCollectionDB.class).findAllSorted("createAt", Sort.ASCENDING);

          ArrayList<GetAllCollectionData > catList = new ArrayList<>();

          for(int i = obj.size() - 1; i >= 0; i--) {

              GetAllCollectionData data = new GetAllCollectionData();

              data.setId(obj.get(i).getPassId());
              data.setScanId(obj.get(i).getScanId());
              data.setName(obj.get(i).getName());
              data.setEventId(obj.get(i).getEventId());
              data.setEmail(obj.get(i).getEmail());
              data.setCountryCode(obj.get(i).getCountryCode());
              data.setPhone(obj.get(i).getPhone());
              data.setCompany(obj.get(i).getCompany());
              data.setDesignation(obj.get(i).getDesignation());
              data.setCreateAt(obj.get(i).getCreateAt());
              data.setImportant(obj.get(i).getImportant());
              data.setAge(obj.get(i).getAge());
              data.setComment(obj.get(i).getComment());
              data.setPass_id(obj.get(i).getPassId());

              catList.add(data);
          }

          return catList;
      }

    public ArrayList<GetAllCollectionData> getAllFavoriteCollectionList() {

        // Keeps only rows whose important field is the string "1", then copies them newest first
        // as in getAllCollectionList.
        RealmResults<GetAllCollectionDB> obj = realm.where(GetAllCollectionDB.class).equalTo("important", "1").findAllSorted("createAt", Sort.ASCENDING);

        ArrayList<GetAllCollectionData > catList = new ArrayList<>();

        for(int i = obj.size() - 1; i >= 0; i--) {

            GetAllCollectionData data = new GetAllCollectionData();

            data.setId(obj.get(i).getPassId());
            data.setScanId(obj.get(i).getScanId());
            data.setName(obj.get(i).getName());
            data.setEventId(obj.get(i).getEventId());
            data.setEmail(obj.get(i).getEmail());
            data.setCountryCode(obj.get(i).getCountryCode());
            data.setPhone(obj.get(i).getPhone());
            data.setCompany(obj.get(i).getCompany());
            data.setDesignation(obj.get(i).getDesignation());
            data.setCreateAt(obj.get(i).getCreateAt());
            data.setImportant(obj.get(i).getImportant());
            data.setAge(obj.get(i).getAge());
            data.setComment(obj.get(i).getComment());
            data.setPass_id(obj.get(i).getPassId());

            catList.add(data);
        }

        return catList;
    }

      //Favorites

      public int getNextFavKey() {
          int index = 0;
          try {
              // Uses the key field, which is FavoriteDB's primary key, so the value returned is
              // greater than every key already stored.
              Number number = realm.where(FavoriteDB.class).max("key");
              if (number != null) {
                  index = number.intValue() + 1;
              }
          } catch (java.lang.ArrayIndexOutOfBoundsException e) {
          }
          return index;
      }

      public long getFavQueueSize(){
          return realm.where(FavoriteDB.class).findAll().size();
      }

      //Clears database

      public void clearAllFav() {
          // Deletes all favorites in a single transaction.
          realm.beginTransaction();
          realm.clear(FavoriteDB.class);
          realm.commitTransaction();
      }

      //find all objects in the FavoriteDB db
      public RealmResults<FavoriteDB> getAllFavData() {
          return realm.where(FavoriteDB.class).findAll();
      }
}
