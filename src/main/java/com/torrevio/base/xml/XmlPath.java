package com.torrevio.base.xml;

import com.torrevio.tools.data.SteelDataEntry;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.file.SteelFileTools;
import com.torrevio.tools.util.SteelTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Xml tools path class <br>
 * 
 */
public class XmlPath {
  /**
   * pathStep is the iteration cursor and pathLen the node count; pathLen must match pathList's
   * size.
   */
  private int pathStep, pathLen;
  private List<PathNode> pathList;

  /**
   * Xml path application construct method
   */
  public XmlPath() {
    this("");
  }

  /**
   * Xml path application construct method with xpath pattern
   * string
   * @param path
   *          path xpath pattern string
   */
  public XmlPath(String path) {
    pathList = new ArrayList<PathNode>();
    if (!SteelTools.isEmpty(path)) {
      // Segments are separated by "/" after conversion by toJavaPath.
      String[] paths = SteelFileTools.toJavaPath(path).split("[/]"), node;
      int ix, sz = paths.length;
      PathNode pn;
      for (ix = 0; ix < sz; ix++) {
        // Each segment has the form name&index&prefix&uri, e.g. "book&2&x&urn:a" gives name book,
        // index 2, prefix x and uri urn:a. The padding guarantees node[1] to node[3] exist when
        // fields are omitted.
        node = (paths[ix] + "& & & & &").split("[&]");
        pn = new PathNode(node[0], SteelDataType.getInteger(node[1]), node[2], node[3]);
        pathList.add(pn);
        pathLen++;
      }
    }
  }

  /**
   * Set path to first
   */
  public void setFirst() {
    // Resets only the cursor; the nodes are kept.
    pathStep = 0;
  }

  /**
   * Has next path
   * @return
   *        true/false
   */
  public boolean hasNext() {
    return pathStep < pathLen;
  }

  /**
   * Get next path path node
   * @return
   *        xml path node
   */
  public PathNode next() {
    // Advances the cursor; calling past the end throws IndexOutOfBoundsException, so check hasNext
    // first.
    return pathList.get(pathStep++);
  }
  /**
   * Set next node with nodeName and index
   * @param nodeName
   *               node name
   * @param nodeIndex
   *               node index
   */
  public void setNextNode(String nodeName, int nodeIndex) {
    setNextNode(nodeName, nodeIndex, "", "");
  }
  /**
   * Set next node with nodeName, name space prefix and uri
   * @param nodeName
   *               node name
   * @param nodeIndex
   *               node index
   * @param prefix
   *                xml name space prefix
   * @param uri
   *            xml name space uri
   */
  public void setNextNode(String nodeName, int nodeIndex, String prefix, String uri) {
    List<SteelDataEntry<String, String>> nameSpace = new ArrayList<SteelDataEntry<String, String>>();
    // The namespace entry is added even when prefix and uri are empty, unlike the PathNode
    // constructor, which drops an empty uri.
    SteelDataEntry<String, String> data = new SteelDataEntry<String, String>(prefix,uri);
    nameSpace.add(data);
    setNextNode(nodeName, nodeIndex, nameSpace);
  }
  /**
   * Set next node with nodeName and name space list
   * @param nodeName
   *               node name
   * @param nodeIndex
   *               node index
   * @param nameSpaces
   *                  xml name space list
   */
  public void setNextNode(String nodeName, int nodeIndex,
          List<SteelDataEntry<String, String>> nameSpaces) {
    // Appends to the end; nodes are never inserted or removed.
    pathList.add(new PathNode(nodeName, nodeIndex, nameSpaces));
    pathLen++;
  }
  @Override
  public String toString() {
    StringBuilder pathStr = new StringBuilder();
    if (!SteelTools.isEmpty(pathList)) {
      int ix;
      PathNode node;
      for (ix = 0; ix < pathLen; ix++) {
        node = pathList.get(ix);
        // Each node is wrapped in brackets, e.g. "[book&2&x:urn:a]". This form uses ':' and '[',
        // so it is not the "/" and "&" form the constructor parses.
        pathStr.append("[" + node.toString() + "]");
      }
    }
    return pathStr.toString();
  }
  
  private static List<SteelDataEntry<String, String>> getNameSpace(String prefix, String uri) {
    List<SteelDataEntry<String, String>> names = new ArrayList<SteelDataEntry<String, String>>();
    // An empty uri yields an empty list, so the node has no namespace.
    if (!SteelTools.isEmpty(uri)) {
      names.add(new SteelDataEntry<String, String>(prefix, uri));
    }
    return names;
  }
  static class PathNode {
    private String nodeName;
    private int nodeIndex;
    private List<SteelDataEntry<String, String>> nameSpaces;
    /**
     * step is the namespace cursor; nameSize is taken once, so entries added to the list later are
     * not iterated.
     */
    private int step, nameSize;
    /**
     * Xml path node with node name only
     * @param nodeName
     *             path node name
     */
    public PathNode(String nodeName) {
      this(nodeName, 0);
    }
    /**
     * Xml path node with node name and index
     * @param nodeName
     *               path node name
     * @param nodeIndex
     *              node make value 0->n
     */
    public PathNode(String nodeName, int nodeIndex) {
      this(nodeName, nodeIndex, "", "");
    }
    /**
     * Xml path node with node name, prefix and uri
     * @param nodeName
     *               path node name
     * @param nodeIndex
     *                node make value 0->n
     * @param prefix
     *                xml name space prefix
     * @param uri
     *            xml name space uri
     */
    public PathNode(String nodeName, int nodeIndex, String prefix, String uri) {
      this(nodeName, nodeIndex, XmlPath.getNameSpace(prefix, uri));
    }
    /**
     * Xml path node with node name and name space list
     * @param nodeName
     *               path node name
     * @param nodeIndex
     *                node make value 0->n
     * @param nameSpaces
     *                  xml name space list
     */
    public PathNode(String nodeName, int nodeIndex,
            List<SteelDataEntry<String, String>> nameSpaces) {
      this.nodeName = nodeName;
      this.nodeIndex = nodeIndex;
      this.nameSpaces = nameSpaces;
      step = 0;
      nameSize = nameSpaces.size();
    }
    /**
     * Check next name space node
     * @return
     *       true/false
     */
    public boolean hasNext() {
      return step < nameSize;
    }
    /**
     * Set next name space node to first
     */
    public void setFirst() {
      step = 0;
    }
    /**
     * Get next name space node
     * @return
     *        name space node prefix and uri in SteelDataEntry<String, String>
     */
    public SteelDataEntry<String, String> next() {
      // Returns null past the end instead of throwing, unlike XmlPath.next.
      return step < nameSize ? nameSpaces.get(step++) : null;
    }
    /**
     * Get node name
     * @return
     *        node name
     */
    public String getName() {
      return nodeName;
    }
    /**
     * Get node index
     * @return
     *      node index value
     */
    public int getIndex() {
      return nodeIndex;
    }
    @Override
    public String toString() {
      // The format is name&index, followed by &prefix:uri for each namespace.
      StringBuilder nodeStr = new StringBuilder(nodeName + "&" + nodeIndex);
      int ix;
      SteelDataEntry<String, String> data;
      for (ix = 0; ix < nameSize; ix++) {
        data = nameSpaces.get(ix);
        nodeStr.append("&" + data.getKey() + ":" + data.getValue());
      }
      return nodeStr.toString();
    }
  }
}
