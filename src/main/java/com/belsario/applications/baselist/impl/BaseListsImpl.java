/*
 * Builds a linked tree of BmModel entries inside a shared OSCache instance and answers queries
 * over it. makeBmChain walks a list in order. It links each entry to its cached parent and to the
 * preceding entry with the same parent code, and records each parent's first child in
 * firstChildContainer, keyed by nj and parent code. getBmLists and removeObjects then walk from
 * one node to its earlier siblings, itself, its descendants and its later siblings, grouping nodes
 * into lists keyed by category (lb). Three string lists are kept in the same cache under fixed
 * keys. needBmList and isInitialized are static, so every instance shares them.
 */
package com.belsario.applications.baselist.impl;

import com.opensymphony.oscache.base.NeedsRefreshException;
import com.belsario.applications.cache.SystemCache;
import com.belsario.applications.cache.SystemCacheManager;
import com.belsario.system.SystemInit;
import com.belsario.system.model.BmKeyModel;
import com.belsario.system.model.BmModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseListsImpl {
	/**
	 * The singleton cache; every instance reads and writes the same entries.
	 */
	protected SystemCache container = SystemCacheManager.getInstance();
	/**
	 * Refers to SystemInit's map, so first-child entries added or removed here are seen through it
	 * everywhere.
	 */
	protected Map<BmKeyModel, BmModel> firstChildContainer = SystemInit.bmFirstChildContainer;
	/**
	 * Shared by all instances; the one-argument constructor and setBmList clear it, so later
	 * constructions skip the rebuild unless another trigger holds.
	 */
	protected static boolean  needBmList = true;
	/**
	 * Set to true at the end of makeBmChain.
	 */
	private static boolean isInitialized = false;

	protected List<BmModel> bmList = null;
	protected List<String> njList = null; 
	protected List<String> xnList = null;
	protected List<String> ndList = null;
	public static final  String  BASE_NJLIST = "njlist";
	public static final  String  BASE_NDLIST = "ndlist";
	public static final  String  BASE_XNLIST = "xnlist";

	public BaseListsImpl() {
	}

	public BaseListsImpl(List<BmModel> bmList) {
		// The flag is cleared only after this call, so the first construction still sees it set
		// and builds the chain.
		this(bmList, false);
		needBmList = false;
	}
	
	public static boolean needNewBmList()
	{
		return needBmList;
	}
	public BaseListsImpl(List<BmModel> bmList, boolean refresh) {
		
		
		// Rebuilds when any trigger holds: the shared flag, refresh, a missing cache or
		// first-child map, a completed earlier build, or an empty first-child map. A
		// NeedsRefreshException from a parent lookup is printed and leaves the chain partly built.
		if(needBmList || refresh || container == null || firstChildContainer == null
				|| BaseListsImpl.isInitialized || (firstChildContainer != null && firstChildContainer.isEmpty())){
			try {
				makeBmChain(bmList);
			} catch (NeedsRefreshException e) {
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Groups the nodes related to bmdm by category: earlier siblings plus the node, then its
	 * descendants, then later siblings. The node's own category is passed as topBmlb, which stops
	 * descent below nodes of that category. An unknown code yields an empty map.
	 */
	public HashMap<String, List<BmModel>> getBmLists(String bmdm,
			String nj) {
		BmModel bm = null;
		try {
			bm = (BmModel) container.getFromCache(bmdm);
		} catch (NeedsRefreshException e) {
			// OSCache keeps the entry's update lock until it is cancelled; the next get would wait on it.
			container.cancelUpdate(bmdm);
		}
		HashMap<String, List<BmModel>> resultMap = new HashMap<String, List<BmModel>>();
		if (bm != null) {
			// Must run first: it creates the node's category list, and findNextSiblingNodes
			// appends to that list without a null check.
			doFindPrevSiblingNodes(nj, bm, resultMap,bm.getLb());
			if (!bm.isLeaf()) {
				findChildren(bm, nj, resultMap,bm.getLb());
			}
			
			if (bm.getNextSibling() != null) {
				findNextSiblingNodes(bm, nj, resultMap,bm.getLb());
			}
		}
		return resultMap;
	}
	
	// Caches every entry with parent and sibling links; the first child of each parent goes into firstChildContainer.
	private void makeBmChain(List<BmModel> bmList) throws NeedsRefreshException {
		BmModel model = null;
		BmModel prevSibling = null;
		int index = 0;
		for (BmModel bm : bmList) {
			// Siblings are detected only between adjacent list entries with equal parent codes
			// (case-insensitive), so siblings must be contiguous in bmList.
			if (model != null) {
				if (model.getParentCode() != null
						&& model.getParentCode().equalsIgnoreCase(
								bm.getParentCode())) {
					prevSibling = model;
				} else {
					prevSibling = null;
				}
			}

			// Worked example: for [A(parent P), B(parent P), C(parent A)], a top node P is cached
			// here. A becomes P's first child, B is linked after A, and C, whose predecessor B has
			// a different parent, becomes A's first child.
			if (index++ == 0) {
				model = new BmModel();
				model.setCode(bm.getParentCode());
				model.setLb("top");

				container.putInCache(model.getCode(), model);
			}

			model = bm;
			// getFromCache throws NeedsRefreshException when the parent code is not cached yet, so
			// each parent must appear before its children.
			model.setParent((BmModel) container.getFromCache(model
					.getParentCode()));

			BmKeyModel keyModel = new BmKeyModel();
			keyModel.setNj(model.getNj());
			if (prevSibling != null) {
				prevSibling.setNextSibling(model);
				model.setPrevSibling(prevSibling);
			} else {
				keyModel.setParentCode(model.getParentCode());
				firstChildContainer.put(keyModel, model);
			}

			// Re-caching under the entry's own code lets later children find it as their parent.
			container.putInCache(model.getCode(), model);
		}
		BaseListsImpl.isInitialized = true;
	}

	private void doFindPrevSiblingNodes(String nj,
			BmModel bm, HashMap<String, List<BmModel>> aHashMap,String topBmlb) {
		// Only when the category has no list yet are earlier siblings collected; the node itself
		// is then appended without a checkCondition test.
		String bmlb = bm.getLb() != null ? bm.getLb() : "";
		List<BmModel> thisTypeList = aHashMap.get(bmlb);

		if(thisTypeList == null){
			findPrevSiblingNodes(bm, nj, aHashMap,topBmlb);
			// findPrevSiblingNodes may already have stored a list under this key, so the map is
			// read again before a new list is made.
			thisTypeList = aHashMap.get(bmlb) == null ? new ArrayList<BmModel>() : aHashMap.get(bmlb);
		}
		
		thisTypeList.add(bm);
		aHashMap.put(bmlb, thisTypeList);
		
		
	}

	/**
	 * Looks up the parent's first child for this nj and adds it if checkCondition(nj) passes. It
	 * descends into that child unless the child shares topBmlb's category, then walks the child's
	 * later siblings.
	 */
	private void findChildren(BmModel parent, String nj,
			HashMap<String, List<BmModel>> children,String topBmlb) {
		BmKeyModel key = new BmKeyModel();
		key.setParentCode(parent.getCode());
			BmModel bm = null;
			key.setNj(nj);
			bm = firstChildContainer.get(key);
			if (bm != null) {
				String bmlb = bm.getLb() != null ? bm.getLb() : "";
				List<BmModel> thisTypeList = children.get(bmlb);
				if (thisTypeList == null) {
					thisTypeList = children.get(bmlb) != null ? children
							.get(bmlb) : new ArrayList<BmModel>();

				}
				boolean isAdded = false;
				
				if(bm.checkCondition(nj)){
					thisTypeList.add(bm);
					isAdded = true;
				}
				
				// Stored even when nothing was added, so the list exists when findNextSiblingNodes
				// appends to it.
				children.put(bmlb, thisTypeList);
				
				if (!topBmlb.equalsIgnoreCase(bmlb) && isAdded){
					if(!bm.isLeaf())
						findChildren(bm, nj, children,topBmlb);
				}
				if (bm.getNextSibling() != null) {
					findNextSiblingNodes(bm, nj, children,topBmlb);
				}
			}
			


	}


	/**
	 * Recurses to the earliest sibling first, so earlier siblings are added in list order before
	 * the nodes that follow them.
	 */
	private void findPrevSiblingNodes(BmModel nextNode, String nj,
			HashMap<String, List<BmModel>> children,String topBmlb) {

		BmModel siblingNode = nextNode.getPrevSibling();
		if (siblingNode != null) {
			if (siblingNode.getPrevSibling() != null) {
				findPrevSiblingNodes(siblingNode, nj, children,topBmlb);
			}


			String bmlb = nextNode.getLb() != null ? nextNode.getLb() : "";
			List<BmModel> thisTypeList = children.get(bmlb);
			if (thisTypeList == null) {
				thisTypeList = new ArrayList<BmModel>();
			}

			boolean isAdded = false;
			
			if(siblingNode.checkCondition(nj)){
				thisTypeList.add(siblingNode);
				isAdded = true;
			}

			// The list is read by nextNode's category but stored under siblingNode's own lb.
			children.put(siblingNode.getLb(), thisTypeList);

			if (!topBmlb.equalsIgnoreCase(bmlb) && isAdded){
				if (!siblingNode.isLeaf()) {
					findChildren(siblingNode, nj, children,topBmlb);
				}
			}

		}
	}

	/**
	 * Appends each later sibling that passes checkCondition to previousNode's category list, which
	 * must already be in the map. It recurses once per sibling along the chain.
	 */
	private void findNextSiblingNodes(BmModel previousNode, String nj,
			HashMap<String, List<BmModel>> children,String topBmlb) {
		BmModel siblingNode = previousNode.getNextSibling();
		if (siblingNode != null ) {
			String bmlb = previousNode.getLb() != null ? previousNode.getLb()
					: "";
			List<BmModel> thisTypeList = children.get(bmlb);
			boolean isAdded = false;
			if (siblingNode.checkCondition(nj)) {
				isAdded = true;
				thisTypeList.add(siblingNode);
			}
			if (!topBmlb.equalsIgnoreCase(bmlb) && isAdded) {
				if(!siblingNode.isLeaf())
					findChildren(siblingNode, nj, children,topBmlb);
			}

			if (siblingNode.getNextSibling() != null) {
				findNextSiblingNodes(siblingNode, nj, children,topBmlb);
			}
		}

	}

	/**
	 * Collects the node, its siblings and descendants with nj null, then removes each from the
	 * cache and removes any first-child entry keyed by its code. Returns false when the root code
	 * is not cached.
	 */
	public boolean removeObjects(String rootBmdm) {
		try {
			String nj = null;
			BmModel root = (BmModel) container.getFromCache(rootBmdm);
			HashMap<String, List<BmModel>> listsMap = new HashMap<String, List<BmModel>>();
			// Puts the node itself into its category's list too, which findNextSiblingNodes adds to.
			doFindPrevSiblingNodes(nj, root, listsMap,root.getLb());
			findChildren(root, nj, listsMap,root.getLb());
			findNextSiblingNodes(root, nj, listsMap,root.getLb());

			Iterator<Map.Entry<String, List<BmModel>>> iterator = listsMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, List<BmModel>> entry = iterator.next();
				for (BmModel bm : entry.getValue()) {
					container.removeEntry(bm.getCode());
					BmKeyModel key = new BmKeyModel();
					key.setParentCode(bm.getCode());
					if (firstChildContainer.containsKey(key)) {
						firstChildContainer.remove(key);
					}
				}
			}
			return true;
		} catch (NeedsRefreshException e) {
			// Releases the entry's update lock left by the failed lookup, then prints that the
			// given code was not found.
			container.cancelUpdate(rootBmdm);
			System.out.println("指定的部门不存在，请检查输入代码！");
			return false;
		}
	}

	public List<BmModel> getBmList() {
		return bmList;
	}

	/**
	 * Rebuilds the chain on every call and clears the shared flag for later constructions.
	 */
	public void setBmList(List<BmModel> bmList) {
		this.bmList = bmList;
		needBmList = false;
		try {
			makeBmChain(bmList);
		} catch (NeedsRefreshException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public List<String> getNjList() {
		List<String> result = null;
		try {
			// Returns null when the key is not cached; the getters read only the cache, never the
			// field.
			result = (List<String>)container.getFromCache(BASE_NJLIST);
		} catch (NeedsRefreshException e) {
			container.cancelUpdate(BASE_NJLIST);
		}
		return result;
	}

	public void setNjList(List<String> njList) {
		this.njList = njList;
		// The list is kept both in the field and in the shared cache under its fixed key.
		container.putInCache(BASE_NJLIST, njList);
	}

	@SuppressWarnings("unchecked")
	public List<String> getXnList() {
		List<String> result = null;
		try {
			result = (List<String>)container.getFromCache(BASE_XNLIST);
		} catch (NeedsRefreshException e) {
			container.cancelUpdate(BASE_XNLIST);
		}
		return result;
	}

	public void setXnList(List<String> xnList) {
		this.xnList = xnList;
		container.putInCache(BASE_XNLIST, xnList);
	}

	@SuppressWarnings("unchecked")
	public List<String> getNdList() {
		List<String> result = null;
		try {
			result = (List<String>)container.getFromCache(BASE_NDLIST);
		} catch (NeedsRefreshException e) {
			container.cancelUpdate(BASE_NDLIST);
		}
		return result;
	}

	public void setNdList(List<String> ndList) {
		this.ndList = ndList;
		container.putInCache(BASE_NDLIST, ndList);
	}

}
