/*
 * Draws an ILS localizer or glide path chart by adding shaded distance zones and tolerance
 * envelopes over a plot of simulation traces, plus a translucent box listing each zone's maximum
 * error. The category chosen once in the constructor decides which zones, tolerance sets and box
 * layout appear. On each paint, drawAugments rebuilds the zone markers, whose nautical-mile
 * distances getCurrentXModifier scales into the x axis unit. drawTolerences then clips to the data
 * area, draws the tolerance polylines for every trace on the CDI axis and finishes with the
 * summary box. The box methods share cached zone maxima and build rows through getZoneString and
 * printZone, so row text and box width stay consistent.
 */
package selvinia.DataStructures.GraphPTS.Charts.ILS;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import selvinia.DataStructures.FacilityInfo.AntennaArray.AALocalizer;
import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;
import selvinia.DataStructures.GraphPTS.Plots.XYPlotSELVINIA;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences1Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences1Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences2Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences2Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences3Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences3Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences4Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences4Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences5Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences5Localizer;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMGlideslope;
import selvinia.DataStructures.NPPMLocalizer;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;
import selvinia.Exceptions.InvalidCategoryException;
import selvinia.Exceptions.UnimplementedException;
import selvinia.SELVINIAApp;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

/**
 * Uses nppm, sr, category, useBias, plotArea, alignmentValue, ROW_BUFFER and the cat1errors,
 * cat2errors and cat3errors lists, which it reads but does not declare.
 */
public class XYLineChartNAVAIDILS3 extends XYLineChartNAVAIDILS 
{
  /**
   * Number of spaces between the alignment column and the zone column. The box width and
   * printZone's x offset each build the same run of spaces, so the rows line up only because both
   * read this value.
   */
  int SPACES_BETWEN_COLUMNS = 3;

  
  public XYLineChartNAVAIDILS3(String title, Font titleFont, Plot plot, boolean createLegend, NPPM nppm, SimulationResults sr)
  {
    super(title, titleFont, plot, createLegend, nppm, sr);
    // category is assigned only after the parent constructor returns; zone 3's end distance, the
    // tolerance sets and the summary box all read it.
    category = determineCategory(); //we need a category now to draw the zones
  }

  @Override
  protected void drawAugments(Graphics2D g2, Rectangle2D chartArea)
  {
    ((XYPlot)getPlot()).clearDomainMarkers();
    // Markers are cleared first because this runs on every paint; without the clear, each repaint
    // would stack another copy of every zone band.
    augmentZone1();
    augmentZone2();
    augmentZone3();
    // Zones 4 and 5 are shaded only for a localizer: zone 4 when Cat II rules apply (Cat II
    // category with ICAO tolerances not selected), zones 4 and 5 for Cat III. A glide path, or any
    // other category, gets zones 1 to 3 only.
    if(nppm instanceof NPPMLocalizer)
    {
      if(useCATII())
      {
        augmentZone4();
      }
      else
      {
        if(category == ZoneRangeCalculator.Category.CATIII)
        {
          augmentZone4();
          augmentZone5();
        }
      }
    }
  }

  @Override
  protected void drawTolerences(Graphics2D g2) 
  {
    //determine the plotted area
    AxisSpace space = ((XYPlotSELVINIA)getPlot()).getAxisSpace(g2, plotArea);
    // Shrinking plotArea by the axis space gives the rectangle the data actually occupies, so
    // tolerance lines drawn in its coordinates cannot spill over the axes.
    Rectangle2D area = space.shrink(plotArea, null);

    //set the clip to the plotted area so we don't draw other areas
    Shape clip = g2.getClip();
    // The previous clip is kept so that both the early return and the normal end can restore it.
    g2.clip(area);

    //determine which axis we should be drawing for 
    int axis = whichAxisRequiresTolerences();
    
    // -1 means no range axis has a label containing CDI, so nothing is drawn, not even the summary
    // box.
    if(axis == -1){
      //We don't have an axis that tolerences can work with so return
      g2.setClip(clip);
      return;
    }
    
    //pick the traces plotted against that axis
    List<Integer> indices = null;
    // Axis 0 selects the primary traces; any other axis index selects the secondary traces.
    if(axis == 0){
      indices = sr.getPrimaryTraceIndices();
    }
    else{
      indices = sr.getSecondaryTraceIndices();
    }
    
    try
    {
      // Only localizer and glideslope have tolerance classes. Any other type throws here and is
      // caught below, so no envelopes appear, but the summary box is still drawn.
      if(!(nppm instanceof NPPMLocalizer) && !(nppm instanceof NPPMGlideslope))
      {
        throw new UnimplementedException("XYLineChartNAVAIDILS3: Only has tolerences for Localizer and Glideslope: " + nppm.getClass().getName());
      }
      
      // For each trace, sets 1 to 3 are always drawn, set 4 when Cat II rules apply or the
      // category is Cat III, and set 5 only for Cat III. Unlike the zone markers, sets 4 and 5 are
      // drawn for a glide path too.
      for(int i = 0; i < indices.size(); i++)
      {
        draw(nppm instanceof NPPMLocalizer ? new Tolerences1Localizer() : new Tolerences1Glideslope(), g2, area, indices.get(i), axis);
        draw(nppm instanceof NPPMLocalizer ? new Tolerences2Localizer() : new Tolerences2Glideslope(), g2, area, indices.get(i), axis);
        draw(nppm instanceof NPPMLocalizer ? new Tolerences3Localizer() : new Tolerences3Glideslope(), g2, area, indices.get(i), axis);
        
        if(useCATII() || (category == ZoneRangeCalculator.Category.CATIII)){
          draw(nppm instanceof NPPMLocalizer ? new Tolerences4Localizer() : new Tolerences4Glideslope(), g2, area, indices.get(i), axis);
        }
          
        if(category == ZoneRangeCalculator.Category.CATIII){
          draw(nppm instanceof NPPMLocalizer ? new Tolerences5Localizer() : new Tolerences5Glideslope(), g2, area, indices.get(i), axis);
        }        
      }
    }
    catch (InvalidCategoryException e)
    {
      // Exceptions are printed and swallowed so that a failed tolerance lookup still lets the
      // summary box and the clip restore run.
      System.out.println(e.toString());
      e.printStackTrace();
    }
    catch (UnimplementedException e)
    {
      e.printStackTrace();
    }

    //Draw the tolerences percentage box
    drawZoneTolerencePercentagesBox(g2, new Point(150, 200), indices.get(0));

    //restore the original clip
    g2.setClip(clip);
  }

  /**
   * Each augmentZone method adds one translucent band (alpha 64 of 255) on the domain axis,
   * spanning the zone's end and start distances scaled by the x modifier, with its label at the
   * top centre. For example, a modifier of 2 would place a zone from 4 to 10 nmi at 8 to 20 on the
   * axis.
   */
  protected void augmentZone1()
  {
    double modifier = getCurrentXModifier();
    
    // The end distance is passed as the marker's start value and the start distance as its end
    // value.
    IntervalMarker vm = new IntervalMarker(ZoneRangeCalculator.getZone1EndDistance(nppm) * modifier, ZoneRangeCalculator.getZone1StartDistance(nppm) * modifier);
    vm.setLabel("Zone 1");
    vm.setPaint(new Color(0, 0, 255, 64));
    vm.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
    vm.setLabelAnchor(RectangleAnchor.TOP);
    vm.setLabelTextAnchor(TextAnchor.TOP_CENTER);
    ((XYPlot) getPlot()).addDomainMarker(vm);
  }
  
  protected void augmentZone2()
  {
    double modifier = getCurrentXModifier();
    
    IntervalMarker vm = new IntervalMarker(ZoneRangeCalculator.getZone2EndDistance(nppm) * modifier, ZoneRangeCalculator.getZone2StartDistance(nppm) * modifier);
    vm.setLabel("Zone 2");
    vm.setPaint(new Color(255, 0, 0, 64));
    vm.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
    vm.setLabelAnchor(RectangleAnchor.TOP);
    vm.setLabelTextAnchor(TextAnchor.TOP_CENTER);
    ((XYPlot) getPlot()).addDomainMarker(vm);
  }
  
  protected void augmentZone3()
  {
    double modifier = getCurrentXModifier();
    
    // Zone 3 is the only zone whose end distance also depends on the category, so it moves when
    // the category changes.
    IntervalMarker vm = new IntervalMarker(ZoneRangeCalculator.getZone3EndDistance(nppm, category) * modifier, ZoneRangeCalculator.getZone3StartDistance(nppm) * modifier);
    vm.setLabel("Zone 3");
    vm.setPaint(new Color(0, 255, 0, 64));
    vm.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
    vm.setLabelAnchor(RectangleAnchor.TOP);
    vm.setLabelTextAnchor(TextAnchor.TOP_CENTER);
    ((XYPlot) getPlot()).addDomainMarker(vm);
  }
  
  protected void augmentZone4()
  {
    double modifier = getCurrentXModifier();
    
    // Called only for a localizer, under Cat II rules or for Cat III.
    IntervalMarker vm = new IntervalMarker(ZoneRangeCalculator.getZone4EndDistance(nppm) * modifier, ZoneRangeCalculator.getZone4StartDistance(nppm) * modifier);
    vm.setLabel("Zone 4");
    vm.setPaint(new Color(255, 255, 0, 64));
    vm.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
    vm.setLabelAnchor(RectangleAnchor.TOP);
    vm.setLabelTextAnchor(TextAnchor.TOP_CENTER);
    ((XYPlot) getPlot()).addDomainMarker(vm);
  }

  protected void augmentZone5()
  {
    double modifier = getCurrentXModifier();
    
    // Called only for a Cat III localizer, always after zone 4.
    IntervalMarker vm = new IntervalMarker(ZoneRangeCalculator.getZone5EndDistance(nppm) * modifier, ZoneRangeCalculator.getZone5StartDistance(nppm) * modifier);
    vm.setLabel("Zone 5");
    vm.setPaint(new Color(0, 255, 255, 64));
    vm.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
    vm.setLabelAnchor(RectangleAnchor.TOP);
    vm.setLabelTextAnchor(TextAnchor.TOP_CENTER);
    ((XYPlot) getPlot()).addDomainMarker(vm);
  }

  @Override
  protected void draw(Tolerences t, Graphics2D g2, Rectangle2D area, int traceIndex, int axisIndex) throws InvalidCategoryException
  {
    //draw the needed tolerence figure
    ArrayList<ArrayList<Point2D.Double>> lists = t.getAllTolerences(category, nppm, sr, useBias, traceIndex);
    for(int i = 0; i < lists.size(); i ++)
    {
      //convert to display coordinate system then draw them
      drawConvertedPoints(lists.get(i), g2, area, axisIndex);
    }
  }

  @Override
  protected void drawZoneTolerencePercentagesBox(Graphics2D g2, Point center, int index)
  {
    // Cat I-like categories always get the three-zone box. Cat II with ICAO off gets the four-zone
    // box. Cat II with ICAO on gives a localizer four zones and a glide path three. Cat III gives
    // a localizer five zones and a glide path three. Any other value, including a null category,
    // draws no box.
    if( category == ZoneRangeCalculator.Category.CATI 
        || category == ZoneRangeCalculator.Category.BACK_COURSE
        || category == ZoneRangeCalculator.Category.SDF_CENTERLINE
        || category == ZoneRangeCalculator.Category.SDF_OFFSET
        || category == ZoneRangeCalculator.Category.LDA
        || category == ZoneRangeCalculator.Category.OFFSET
        || category == ZoneRangeCalculator.Category.LOCALIZER_ONLY)
    {
      drawZoneTolerencePercentageBoxForCatI(g2, center, useBias, index);
    }
    else if(useCATII())
    {
      // Both branches draw the same four-zone box.
      if(nppm instanceof NPPMLocalizer)
      {
        drawZoneTolerencePercentageBoxForCatII(g2, center, useBias, index);
      }
      else
      {
        drawZoneTolerencePercentageBoxForCatII(g2, center, useBias, index);
      }
    }
    else if(category == ZoneRangeCalculator.Category.CATII)
    {
      //a glide path uses the Cat I box here
      if(nppm instanceof NPPMLocalizer)
      {
        // Reached only for Cat II with ICAO tolerances selected, since useCATII has already taken
        // the other Cat II case.
        drawZoneTolerencePercentageBoxForCatII(g2, center, useBias, index);
      }
      else
      {
        drawZoneTolerencePercentageBoxForCatI(g2, center, useBias, index);
      }
    }
    else if(category == ZoneRangeCalculator.Category.CATIII)
    {
      //a glide path uses the Cat I box here
      if(nppm instanceof NPPMLocalizer)
      {
        drawZoneTolerencePercentageBoxForCatIII(g2, center, useBias, index);
      }
      else
      {
        drawZoneTolerencePercentageBoxForCatI(g2, center, useBias, index);
      }
    }
  }

  /**
   * Values are fetched only while cat1errors is empty, so the first call fixes them. Later calls
   * reuse the stored maxima even if index or useBias differ.
   */
  protected void drawZoneTolerencePercentageBoxForCatI(Graphics2D g2, Point center, boolean useBias, int index)
  {
    //A box with the alignment on the left followed by a row per zone with magnitude, percentage, and location
    
    //1. Get the Values
    if(cat1errors.isEmpty())
    {
      // Zones 1 to 3 over the whole inspection area; list position i holds zone i+1, which the
      // loops below rely on.
      cat1errors.add(sr.getZoneMaximumValues(1, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
      cat1errors.add(sr.getZoneMaximumValues(2, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
      cat1errors.add(sr.getZoneMaximumValues(3, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
    }

    //2. calculate the height & width
    String alignmentString = getAlignmentString();
    String buffer = "";
    for(int i = 0; i < SPACES_BETWEN_COLUMNS; i++)
    {
      buffer += " ";
    }
    
 
    String zoneString = "";
    
    //find the longest zone line
    for(int i = 0; i < 3; i++)
    {
      // The longest line is chosen by character count and then measured in pixels. The trailing
      // space in the width string adds a small right margin.
      String temp = getZoneString((i+1), cat1errors.get(i), g2);
      if(temp.length() > zoneString.length()){
        zoneString = temp;
      }
    }
    
    FontMetrics fm = g2.getFontMetrics();
    int width = fm.stringWidth(zoneString + buffer + alignmentString + " ");
    // One font height per zone row; the alignment text sits at mid height and adds no row of its
    // own.
    int height = 3 * fm.getHeight();
    
    Dimension size = new Dimension(width, height);
    Point location = calculateBoxPosition(g2, size);
    Rectangle rec = new Rectangle(location, size);

    g2.setPaint(Color.BLACK);
    //make it slightly transparent so you can see what is behind it
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
    // The 0.5 alpha composite set just above applies to this fill.
    g2.fill(rec);

    // The composite is set back to opaque next so the white text is not drawn half transparent; it
    // stays opaque for whatever paints after this box.
    g2.setColor(Color.WHITE);
    //restore draw settings
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
    
    //draw the fields
    g2.drawString(alignmentString, (float)(location.getX()+1.0), (float)(location.getY()+size.getHeight()/2.0));
    
    // The proportions are the centres of three equal rows: 1/6, 3/6 and 5/6 of the height. For
    // example, a font height of 15 gives a height of 45 and rows at 7.5, 22.5 and 37.5 below the
    // top, each shifted by ROW_BUFFER.
    printZone(1, cat1errors.get(0), g2, size, location, 1/(2.0*3));
    printZone(2, cat1errors.get(1), g2, size, location, 1.5/3.0);
    printZone(3, cat1errors.get(2), g2, size, location, 5.0/6.0);
  }
  
  protected void drawZoneTolerencePercentageBoxForCatII(Graphics2D g2, Point center, boolean useBias, int index)
  {
    //A box with the alignment on the left followed by a row per zone with magnitude, percentage, and location
    
    //1. Get the Values
    if(cat2errors.isEmpty())
    {
      cat2errors.add(sr.getZoneMaximumValues(1, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
      cat2errors.add(sr.getZoneMaximumValues(2, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
      cat2errors.add(sr.getZoneMaximumValues(3, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
      cat2errors.add(sr.getZoneMaximumValues(4, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
    }
    
    //2. calculate the height & width
    String alignmentString = getAlignmentString();
    String buffer = "";
    for(int i = 0; i < SPACES_BETWEN_COLUMNS; i++)
    {
      buffer += " ";
    }
    
    String zoneString = "";
    //find the longest zone line
    for(int i = 0; i < 4; i++)
    {
      String temp = getZoneString((i+1), cat2errors.get(i), g2);
      if(temp.length() > zoneString.length()){
        zoneString = temp;
      }
    }
    
    FontMetrics fm = g2.getFontMetrics();
    int width = fm.stringWidth(zoneString + buffer + alignmentString + " ");
    // Four rows, one per zone.
    int height = 4 * fm.getHeight();
    
    Dimension size = new Dimension(width, height);
    Point location = calculateBoxPosition(g2, size);
    Rectangle rec = new Rectangle(location, size);

    g2.setPaint(Color.BLACK);
    //make it slightly transparent so you can see what is behind it
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
    g2.fill(rec);

    g2.setColor(Color.WHITE);
    //restore draw settings
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
    
    //draw the fields
    g2.drawString(alignmentString, (float)(location.getX()+1.0), (float)(location.getY()+size.getHeight()/2.0));
    

    // Row centres at 1/8, 3/8, 5/8 and 7/8 of the height; a height of 60 puts them at 7.5, 22.5,
    // 37.5 and 52.5.
    printZone(1, cat2errors.get(0), g2, size, location, 1/(2.0*4));
    printZone(2, cat2errors.get(1), g2, size, location, 1.5/4.0);
    printZone(3, cat2errors.get(2), g2, size, location, 2.5/4.0);
    printZone(4, cat2errors.get(3), g2, size, location, 3.5/4.0);
  }
  
  /**
   * Five-row version, cached in cat3errors and reached only for a Cat III localizer.
   */
  protected void drawZoneTolerencePercentageBoxForCatIII(Graphics2D g2, Point center, boolean useBias, int index)
  {
    //A box with the alignment on the left followed by a row per zone with magnitude, percentage, and location
    
    //1. Get the Values
    if(cat3errors.isEmpty())
    {
      cat3errors.add(sr.getZoneMaximumValues(1, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
      cat3errors.add(sr.getZoneMaximumValues(2, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
      cat3errors.add(sr.getZoneMaximumValues(3, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
      cat3errors.add(sr.getZoneMaximumValues(4, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
      cat3errors.add(sr.getZoneMaximumValues(5, index, category, ZoneRangeCalculator.InspectionArea.ALL, useBias));
    }
    
    //2. calculate the height & width
    String alignmentString = getAlignmentString();
    String buffer = "";
    for (int i = 0; i < SPACES_BETWEN_COLUMNS; i++)
    {
      buffer += " ";
    }
    
    String zoneString = "";
    //find the longest zone line
    for(int i = 0; i < 5; i++)
    {
      String temp = getZoneString((i+1), cat3errors.get(i), g2);
      if(temp.length() > zoneString.length()){
        zoneString = temp;
      }
    }
    
    FontMetrics fm = g2.getFontMetrics();
    int width = fm.stringWidth(zoneString + buffer + alignmentString + " ");
    int height = 5 * fm.getHeight();
    
    Dimension size = new Dimension(width, height);
    Point location = calculateBoxPosition(g2, size);
    Rectangle rec = new Rectangle(location, size);

    g2.setPaint(Color.BLACK);
    //make it slightly transparent so you can see what is behind it
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
    g2.fill(rec);

    g2.setColor(Color.WHITE);
    //restore draw settings
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
    
    //draw the fields
    g2.drawString(alignmentString, (float)(location.getX()+1.0), (float)(location.getY()+size.getHeight()/2.0));

    // Row centres at 0.1, 0.3, 0.5, 0.7 and 0.9 of the height; a height of 75 puts them at 7.5,
    // 22.5, 37.5, 52.5 and 67.5.
    printZone(1, cat3errors.get(0), g2, size, location, 1/(2.0*5));
    printZone(2, cat3errors.get(1), g2, size, location, 1.5/5.0);
    printZone(3, cat3errors.get(2), g2, size, location, 2.5/5.0);
    printZone(4, cat3errors.get(3), g2, size, location, 3.5/5.0);
    printZone(5, cat3errors.get(4), g2, size, location, 4.5/5.0);
  }

  @Override
  protected void printZone(int zone, ZoneMax values, Graphics2D g2, Dimension size, Point location, double heightProportion)
  {
    //"Zone # <max> uA (<percent>%) @<location>", right of the alignment column
    
    String x = getZoneString(zone, values, g2);
    
    // Rebuilds the same spacer as the box-width calculation, so each row starts exactly where the
    // width assumed.
    String buffer = "";
    for(int i = 0; i < SPACES_BETWEN_COLUMNS; i++)
    {
      buffer += " ";
    }
    
    //now draw the string
    float posX = (float)(location.getX() + (g2.getFontMetrics().stringWidth(getAlignmentString() + buffer)));
    // heightProportion picks the row centre within the box, and ROW_BUFFER shifts every baseline
    // by the same amount.
    float posY = (float)(location.getY() + (size.getHeight() * heightProportion)) + ROW_BUFFER;

    g2.drawString(x, posX, posY);
  }
  
  protected String getZoneString(int zone, ZoneMax values, Graphics2D g2)
  {
    //"Zone # <max> uA (<percent>%) @<location>"
    
    String x = new String();
   
    //a zone without values has a NaN location
    if(Double.isNaN(values.location))
    {
      // This message takes part in the longest-line choice, so it can set the box width.
      x = "Zone " + Integer.toString(zone) + " has no values.";
    }
    else if(useBias)
    {
      // With useBias the relative maximum and percentage are shown, otherwise the absolute ones;
      // the location is the same field in both. Each number is passed through
      // roundToXDecimalPoints with 2 places.
      x = "Zone " + Integer.toString(zone) + " "
          + SELVINIAUtil.roundToXDecimalPoints(values.maxRelative, 2) + " uA (" 
          + SELVINIAUtil.roundToXDecimalPoints(values.percentRelative, 2) + "%) @"
          + SELVINIAUtil.roundToXDecimalPoints(values.location, 2);
    }
    else
    {
      x = "Zone " + Integer.toString(zone) + " "
          + SELVINIAUtil.roundToXDecimalPoints(values.maxAbsolute, 2) + " uA (" 
          + SELVINIAUtil.roundToXDecimalPoints(values.percentAbsolute, 2) + "%) @"
          + SELVINIAUtil.roundToXDecimalPoints(values.location, 2);      
    }
    
    return x;
  
  }
  
  protected String getAlignmentString()
  {
    // The cast runs before the type checks, so nppm must be an NPPMLocalizerOrGlidelsope for any
    // branch to be reached. The shown value is the stored alignment plus the bias; for example,
    // 1.5 with a bias of -0.25 shows 1.25.
    double realValue = alignmentValue + ((NPPMLocalizerOrGlidelsope)nppm).getAlignmentBias();
    
    if(nppm instanceof NPPMLocalizer)
    {
      // A localizer reports alignment in uA and a glide path in deg.
      return "Align = " + Double.toString(SELVINIAUtil.roundToXDecimalPoints(realValue, 2)) + "uA";
    }
    else if(nppm instanceof NPPMGlideslope)
    {
      //FIXME: Check the units
      return "Align = " + Double.toString(SELVINIAUtil.roundToXDecimalPoints(realValue, 2)) + "deg";
    }
    
    // Returned text for a type that is neither localizer nor glideslope.
    return "Invalid class: " + nppm.getClass().toString() + " in getAlignmentString()";
  }
  
  
  //-------------

  @Override
  protected double getCurrentXModifier()
  {
    //Zone distances are in nautical miles; convert them to the unit of the current axis
    String srcUnit = "nmi";

    // The axis unit is trimmed and lowercased before alias resolution, so differently written
    // labels map to one unit name.
    String dstUnit = SELVINIAUtil.resolveAllAliases(((XYPlotSELVINIA)getPlot()).getCurrentXAxisUnit().trim().toLowerCase());

    // The frequency in Hz, for example 110.1 MHz becomes 1.101E8; wavelength units need it.
    double frequencyHz = ((FILocalizerOrGlideslope)SELVINIAApp.getSELVINIAView().navModel.getFacilityInfo()).getAntennaArray().getFrequencyInMhz()* 1E06;

    // Converting 1.0 yields a scale factor rather than a single distance, and each augmentZone
    // multiplies its nautical-mile distances by it. The frequency comes from the application's
    // global facility info, not from nppm.
    return SELVINIAUtil.convertLengthValue(1.0, srcUnit, dstUnit, frequencyHz);
  }
  
  /**
   * Returns only CATI, LOCALIZER_ONLY, OFFSET, LDA, BACK_COURSE or null; Cat II and Cat III never
   * come from here. A front-course aligned localizer gives CATI unless it is localizer only, and a
   * back course gives BACK_COURSE.
   */
  private Category determineCategory(){
    Category cat = null;
    if (nppm instanceof NPPMLocalizer)
    {
      if (((FPLocalizerOrGlideslope)nppm.getFlightParameters()).isApproachTypeFrontCourse())
      {    
        // Aligned is tested first, then offset, then LDA, so an array reporting more than one type
        // takes the first match.
        if (((AALocalizer)((FILocalizer)nppm.getFacilityInfo()).getAntennaArray()).isAlignedLocalizer())
        {    
          if (!((FILocalizer)nppm.getFacilityInfo()).isLocalizerOnly())
          {    
            cat = Category.CATI;
          }
          else
          {    
            cat = Category.LOCALIZER_ONLY;
          }
        }
        else if (((AALocalizer)((FILocalizer)nppm.getFacilityInfo()).getAntennaArray()).isOffsetLocalizer())
        {  
          cat = Category.OFFSET;
        }  
        else if (((AALocalizer)((FILocalizer)nppm.getFacilityInfo()).getAntennaArray()).isLDALocalizer())
        {  
          cat = Category.LDA;
        }  
        else{
          // category stays null here, which leaves the summary box undrawn and passes null to zone
          // 3's end distance.
          System.out.println("Warning: No Category Match Found for this Facility");
        }
      }  
      else {  
        cat = Category.BACK_COURSE;
      } 
    }
    else{
      System.out.println("No support other than Localizer so far: XYLineChartSELVINIA::XYLineChartSELVINIA");
      // Any non-localizer, including a glide path, falls back to CATI after the message.
      cat = Category.CATI;
    } 
    return cat;
  }
  
  /**
   * 
   * @return true, iff you should use Cat II parameters & graphics
   */
  private boolean useCATII()
  {
    //Only do cat II if the category is cat II and ICAO tolerences are not selected
    return category == Category.CATII 
        && !SELVINIAApp.getSELVINIAView().getTraceTab().useICAOTolerences.isSelected();
  }
  
  private int whichAxisRequiresTolerences(){
    XYPlot plot = (XYPlot)getPlot();

    // The first range axis whose label contains the case-sensitive text CDI wins, and its index
    // selects primary (0) or secondary traces.
    for(int i = 0; i < plot.getRangeAxisCount(); i++){
      if(plot.getRangeAxis(i).getLabel().contains("CDI")){
        return i;
      }
    }
    
    return -1;
  }
}
