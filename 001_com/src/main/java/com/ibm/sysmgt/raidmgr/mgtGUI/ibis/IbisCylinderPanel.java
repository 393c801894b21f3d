package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One drive drawn as a horizontal cylinder 12 pixels high: a segment per chunk over a background
 * for the whole drive. Each paint rebuilds the chunk, hole and spare shape maps that tooltips and
 * mouse presses hit-test against, so those only reflect the last paint.
 */
public class IbisCylinderPanel extends JPanel implements Constants
{
   //=======
   //GLOBALS
   //=======
   public static final int WIDTH  = 303;
   public static final int HEIGHT = 12;

   public static final Dimension size = new Dimension(WIDTH,HEIGHT+5);
   public static final int FULL_SIZE     = 1;
   public static final int RELATIVE_SIZE = 2;

   //colors
   private static Color selectedGradientColor1;
   private static Color selectedGradientColor2;
   private static Color deselectedGradientColor1;
   private static Color deselectedGradientColor2;
   private static Color highlightedGradientColor1;
   private static Color highlightedGradientColor2;
   private static Color spareGradientColor1;
   private static Color spareGradientColor2;
   private static Color backgroundGradientColor1;
   private static Color backgroundGradientColor2;
   private static Color endCapGradientColor1;
   private static Color endCapGradientColor2;
   private static Color borderColor;
   private static Color shadowColor;
   private static Color segmentBorderColor;
   private static Color endCapColor;

   //gradient paints
   private static GradientPaint selectedPaint;
   private static GradientPaint deselectedPaint;
   private static GradientPaint highlightedPaint;
   private static GradientPaint sparePaint;
   private static GradientPaint backgroundPaint;
   private static GradientPaint endCapPaint;

   //Lines dashed and solid
   private static BasicStroke solidLine;
   private static BasicStroke dashedLine;

   private static boolean colorsInitialized;

   //========
   //LOCALS
   //========
   private HardDrive drive; //Hard drive this cylinder panel represents
   private HardDrive largestDrive; //Drive used for the base of a relative view cylinder
   private int type; //FULL_SIZE or RELATIVE_SIZE
   private GeneralPath path; //Shape outlining chunk or end of drive
   private double relativeDataWidth; //width of drive in relative view
   private Hashtable chunkPaths; //Collection of chunk shapes in drive
   private Hashtable holePaths; //Collection of hole shapes in drive
   private Hashtable sparePaths; //Collection of spare shapes in drive
   private Vector changeListeners; //List of ChangeListeners to call on a mousePress event

   /**
    * Constructor for the Cylinder Panel
    *
    * @param drive The hard drive this cylinderPanel represents
    * @param largestDrive The drive the size of this drive is relative to
    * @param type FULL_SIZE or RELATIVE_SIZE, the type of panel it is
    * @param changeListeners The listeners notified when one of the segments is clicked on
    */
   public IbisCylinderPanel(HardDrive drive,HardDrive largestDrive,int type,Vector changeListeners)
   {
      path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
      setToolTipText("");

      this.drive        = drive;
      this.largestDrive = largestDrive;
      this.type         = (type == RELATIVE_SIZE)?RELATIVE_SIZE:FULL_SIZE;
      this.changeListeners = changeListeners;
      chunkPaths = new Hashtable(16);
      holePaths  = new Hashtable(16);
      sparePaths = new Hashtable();
      // Relative view spans 298 pixels at most (2 to 300). A drive half the sector count of the
      // largest gets 149 pixels, so drives line up against the largest drive on their left edge.
      relativeDataWidth = 298;

      if(this.largestDrive != null)
      {
         // Assumes largestDrive has a nonzero sector count. A drive larger than largestDrive would
         // give a width over 298 and draw past the panel.
         relativeDataWidth = relativeDataWidth * ((double)this.drive.getSectorCount())/((double)this.largestDrive.getSectorCount());
      }

      addMouseListener(new CylinderMouseAdapter(this));

      initColors();
   }
   /**
    * Initialize the shared colors from their UIManager defaults
    * This is only done once for all panels
    */
   private void initColors()
   {
     // Colours and paints are static and built once, by the first panel made. A later change to
     // the UIManager colours is not picked up by any panel. There is no synchronization, so this
     // relies on panels being built on one thread.
     if(!colorsInitialized)
     {
           ////////////////////////
        ///INITIALIZE UI COLORS///
     ////////////////////////////
        selectedGradientColor1 = UIManager.getColor("alt1");
        selectedGradientColor2 = UIManager.getColor("alt0");

        deselectedGradientColor1 = UIManager.getColor("main1");
        // Throws if the look and feel does not define this colour, because darker() is called on
        // the null result.
        deselectedGradientColor2 = UIManager.getColor("main1").darker();

        highlightedGradientColor1 = UIManager.getColor("altHighlight");
        highlightedGradientColor2 = UIManager.getColor("altHighlight").darker();

        spareGradientColor1 = UIManager.getColor("altSpareCylinderHighlight");
        spareGradientColor2 = UIManager.getColor("altSpareCylinderHighlight").darker();

        backgroundGradientColor1 = UIManager.getColor("main1");
        backgroundGradientColor2 = UIManager.getColor("main2");

        endCapGradientColor1 = new Color(153,153,153);
        endCapGradientColor2 = new Color(80,80,80);

        borderColor        = UIManager.getColor("main6");
        shadowColor        = UIManager.getColor("main2");
        segmentBorderColor = new Color(102,102,102);
        endCapColor        = new Color(122,122,122);
        ///////////////////////////////////
     ///INITIALIZE STATIC GRADIENT PAINTS///
   ////////////////////////////////////////
        selectedPaint = new GradientPaint(0.0f,0.0f,selectedGradientColor1,
                                          0.0f,11.0f,selectedGradientColor2);

        deselectedPaint = new GradientPaint(0.0f,0.0f,deselectedGradientColor1,
                                          0.0f,11.0f,deselectedGradientColor2);

        highlightedPaint = new GradientPaint(0.0f,0.0f,highlightedGradientColor1,
                                             0.0f,11.0f,highlightedGradientColor2);

        sparePaint = new GradientPaint(0.0f,0.0f,spareGradientColor1,
                                       0.0f,11.0f,spareGradientColor2);

        backgroundPaint = new GradientPaint(0.0f,0.0f,backgroundGradientColor1,
                                       0.0f,11.0f,backgroundGradientColor2);

        endCapPaint = new GradientPaint(0.0f,0.0f,endCapGradientColor1,
                                        0.0f,11.0f,endCapGradientColor2);

        //////////////////////
     /////INTIALIZE BORDERS////
   ////////////////////////////
        solidLine = new BasicStroke(1.0f);
        float dash[] = {3.0f,3.0f};
        // Dash pattern of 3 on, 3 off, starting 4 units into it, so the pattern begins partway
        // through the second dash.
        dashedLine = new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,0.0f,dash,4.0f);

        colorsInitialized = true;
     }
   }

   /**
    * Sets the viewing type of the panel
    *
    * @param type The type (FULL_SIZE or RELATIVE_SIZE)
    */
   void setViewType(int type)
   {
      this.type = (type == RELATIVE_SIZE)?RELATIVE_SIZE:FULL_SIZE;
   }

   /**
    * Returns the minimum size of the panel
    *
    * @return The minimum dimensions
    */
   public Dimension getMinimumSize()
   {
      return size;
   }
   /**
    * Returns the maximum size of the panel
    *
    * @return The maximum dimensions
    */
   public Dimension getMaximumSize()
   {
      return size;
   }
   /**
    * Returns the optimum size of the panel
    *
    * @return The optimum dimensions
    */
   public Dimension getPreferredSize()
   {
      return size;
   }
   /**
    * Returns the adjusted x coordinate for a given percentage of a hard drive
    *
    * @param percent The percentage of the Hard Drive to get the x for
    * @return The x pixel value for the given percent
    */
   private int getX(double percent)
   {
      // Maps 0-100 percent onto pixels. Full view runs from 7 to 295, leaving room for the end
      // caps at 2-7 and 290-295. For example, 50% maps to round(7 + 288*0.5) = 151. Relative view
      // runs from 2 to 2+relativeDataWidth with no caps.
      double min  = 0.0;
      double max  = 0.0;
      double size = 0.0;

      switch(type)
      {
         case RELATIVE_SIZE: min = 2;
                             max = 2 + relativeDataWidth;
                             break;
         default:            min = 7;
                             max = WIDTH-8;
                             break;
      }
      size = max - min;

      return (int)Math.round(min + (size * percent / 100));
   }

   /**
    * Paint the component
    *
    * @param g The graphics to draw the component with
    */
   public void paint(Graphics g)
   {
      Graphics2D g2d = (Graphics2D)g; //New graphics for fill and draw shapes
      double start   = 0.0; //Starting percentage of the segment to draw
      double end     = 0.0; //Ending percentage of the segment to draw
      Chunk chunk; //Chunk to be drawn

      //paint for a chunk
      GradientPaint startPaint;

      //Turn on Antialiasing
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
      //First paint the maximum size
      paintBackground(g2d);

      // Rebuilt on every paint because the pixel shapes depend on the view type and on the drive's
      // current chunks.
      chunkPaths.clear();
      holePaths.clear();
      sparePaths.clear();

      //First draw occupied chunks
      Enumeration chunks = drive.enumerateChunks();
      while(chunks.hasMoreElements())
      {
         chunk = (Chunk)chunks.nextElement();

         start = (double)chunk.getStartSector();
         // The end is the last sector inside the chunk, not one past it. A chunk at sectors 0-999
         // of a 1000-sector drive maps to 0% through 99.9%.
         end = start + chunk.getSectorCount() - 1;
         start = (100 * start) / drive.getSectorCount();
         end   = (100 * end) / drive.getSectorCount();

         startPaint = deselectedPaint;

         //Selected chunks take precedence over highlighted ones
         if(chunk.getSelectedType() ==  2)
         {
            startPaint = selectedPaint;
         }
         else if(chunk.getHighlightedType() == 2)
         {
            startPaint = highlightedPaint;
         }

         //Draw the actual chunk
         GeneralPath segmentPath = paintSegment(g2d,
                                                getX(start),getX(end),
                                                startPaint,segmentBorderColor);
         // Key is the clone returned by paintSegment. path itself is reused by later drawing, so
         // storing it directly would leave every key pointing at the same changing shape.
         chunkPaths.put(segmentPath,chunk);
      }
      Enumeration holes = drive.enumerateHoles();
      while(holes.hasMoreElements())
      {
         chunk = (Chunk)holes.nextElement();

         start = (double)chunk.getStartSector();
         end = start + chunk.getSectorCount() - 1;
         start = (100 * start) / drive.getSectorCount();
         end   = (100 * end) / drive.getSectorCount();

         // Holes are only recorded for hit testing, never painted, so the background shows through
         // them.
         createSegmentPath(getX(start),getX(end));
         // Each key must be its own copy, because createSegmentPath resets and reuses path for
         // every shape.
         holePaths.put((GeneralPath)path.clone(),chunk);
      }
      Enumeration spares = drive.enumerateSpares();
      while(spares.hasMoreElements())
      {
         chunk = (Chunk)spares.nextElement();

         start = (double)chunk.getStartSector();
         end = start + chunk.getSectorCount() - 1;
         start = (100 * start) / drive.getSectorCount();
         end   = (100 * end) / drive.getSectorCount();

         createSegmentPath(getX(start),getX(end));
         sparePaths.put((GeneralPath)path.clone(),chunk);
         // This local copy is handed to the paint helpers below. Those helpers take it over as
         // this.path and reset it, so the clone just stored in sparePaths is left unchanged.
         GeneralPath path = (GeneralPath)this.path.clone();
         // Spare styling is only drawn when the drive has no chunks and no holes, meaning the
         // whole drive is a spare. It then covers the full width, whatever the spare's own extent.
         if(chunkPaths.isEmpty() && holePaths.isEmpty())
         {
            if(drive.getHighlightedType() == 3)
            {
               paintSpare(g2d,path);
            }
            else if(drive.getSelectedType() == 2)
            {
               paintSegment(g2d,path,getX(0),getX(100),
                            selectedPaint,segmentBorderColor);
            }
         }
      }
   }
   /**
    * Private function to draw the outline and background of a hard drive
    *
    * @param g2d The 2d graphics context
    * @return The GeneralPath of the entire drive
    */
   private GeneralPath paintBackground(Graphics2D g2d)
   {
      createSegmentPath(getX(0),getX(100)); //path representing entire hard drive
      GeneralPath returnPath = (GeneralPath)path.clone();

      g2d.setPaint(backgroundPaint);
      g2d.fill(path);

      g2d.setPaint(borderColor);
      g2d.setStroke(dashedLine);
      //top dashed line
      path.reset();
      path.moveTo(getX(0),0);
      path.lineTo(getX(100),0);
      g2d.draw(path);
      //bottom dashed line
      path.reset();
      path.moveTo(getX(0),11);
      path.lineTo(getX(100),11);
      g2d.draw(path);
      g2d.setStroke(solidLine);

      if(type == FULL_SIZE)
      {
         //draw end caps
         paintLeftEndCap(g2d);
         paintRightEndCap(g2d);
      }
      else
      {
         //draw left side
         paintLeftCurve(g2d,getX(0),borderColor);
         paintRightCurve(g2d,getX(0),shadowColor);
         //draw right side
         paintLeftCurve(g2d,getX(100),borderColor);
         paintRightCurve(g2d,getX(100),borderColor);
      }

      //Paint the spare+ icon
      if(drive.getState() == 133 ||
         drive.getState() == 5)
      {
         // The icon is drawn at the panel's midpoint on top of the background; paintSegment draws
         // it again so that chunks do not hide it.
         g2d.drawImage(JCRMImageIcon.getIcon("ibis/spare+.gif").getImage(),getX(50),2,this);
      }

      return returnPath;
   }

   /**
    * Private function to paint a chunk segment of a hard drive
    *
    * @param g2d The 2d graphics context
    * @param xStart The starting x pixel to start the segment from
    * @param xEnd The ending x pixel to the segment for
    * @param gradientPaint The Paint to fill the shape with
    * @param borderColor The color to outline the segment with
    * @return The GeneralPath of the segment that was created
    */
   private GeneralPath paintSegment(Graphics2D g2d,int xStart,int xEnd,Paint gradientPaint,
                                    Color borderColor)
   {
      createSegmentPath(xStart,xEnd);
      GeneralPath returnPath = (GeneralPath)path.clone();

      g2d.setPaint(gradientPaint);
      g2d.fill(path);

      g2d.setPaint(borderColor);
      g2d.draw(path);
      // Adds a shading edge just right of the segment's end, using a lighter shade of the border
      // colour.
      paintRightCurve(g2d,xEnd,borderColor.brighter());

      //Paint the spare+ icon
      if(drive.getState() == 133 ||
         drive.getState() == 5)
      {
         g2d.drawImage(JCRMImageIcon.getIcon("ibis/spare+.gif").getImage(),getX(50),2,this);
      }
      return returnPath;
   }

   /**
    * Private function to paint a chunk segment of a hard drive from an existing path
    *
    * @param g2d The 2d graphics context
    * @param path The path of the segment to paint
    * @param xStart The starting x pixel to start the segment from
    * @param xEnd The ending x pixel to the segment for
    * @param gradientPaint The Paint to fill the shape with
    * @param borderColor The color to outline the segment with
    * @return A copy of the painted path
    */
   private GeneralPath paintSegment(Graphics2D g2d,GeneralPath path,int xStart,int xEnd,Paint gradientPaint,
                                    Color borderColor)
   {
      // Takes over the caller's path as the shared working path. The following paint calls reset
      // it, so the caller must not rely on its contents afterwards.
      this.path = path;
      GeneralPath returnPath = (GeneralPath)this.path.clone();

      g2d.setPaint(gradientPaint);
      g2d.fill(this.path);

      g2d.setPaint(borderColor);
      g2d.draw(this.path);
      paintRightCurve(g2d,xEnd,borderColor.brighter());

      //Paint the spare+ icon
      if(drive.getState() == 133 ||
         drive.getState() == 5)
      {
         g2d.drawImage(JCRMImageIcon.getIcon("ibis/spare+.gif").getImage(),getX(50),2,this);
      }
      return returnPath;
   }
   /**
    * Private function to paint a spare segment of a hard drive
    *
    * @param g2d The 2d graphics context
    * @param path The path of the spare segment to fill
    */
   private void paintSpare(Graphics2D g2d,GeneralPath path)
   {
      // The caller's path is taken over here. Once filled, it is reset and redrawn as dashed lines
      // and curves.
      this.path = path;
      g2d.setPaint(sparePaint);
      g2d.fill(this.path);

      g2d.setPaint(borderColor);
      g2d.setStroke(dashedLine);

      //top dashed line
      this.path.reset();
      this.path.moveTo(getX(0),0);
      this.path.lineTo(getX(100),0);
      g2d.draw(this.path);

      //bottom dashed line
      this.path.reset();
      this.path.moveTo(getX(0),11);
      this.path.lineTo(getX(100),11);
      g2d.draw(this.path);
      g2d.setStroke(solidLine);

      //draw left side
      paintLeftCurve(g2d,getX(0),borderColor);
      paintRightCurve(g2d,getX(0),shadowColor);
      //draw right side
      paintLeftCurve(g2d,getX(100),borderColor);
      paintRightCurve(g2d,getX(100),borderColor);

      //Paint the spare+ icon
      g2d.drawImage(JCRMImageIcon.getIcon("ibis/spare+.gif").getImage(),getX(50),2,this);
   }
   /**
    * Private function to generate a segment of the hard drive
    *
    * @param xStart The starting x pixel to start the segment from
    * @param xEnd The ending x pixel to the segment for
    */
   private void createSegmentPath(int xStart,int xEnd)
   {
      // Segment outline: flat top and bottom at y 0 and 11. The end side bows inward by up to 2
      // pixels, and the start side bulges out by up to 2 pixels on the same profile. Adjacent
      // segments therefore nest, and the start side reaches 2 pixels left of xStart.
      path.reset();
      //top
      path.moveTo(xStart,0);
      path.lineTo(xEnd,0);
      //curve at the end side
      path.lineTo(xEnd-1,1);
      path.lineTo(xEnd-1,2);
      path.lineTo(xEnd-2,3);
      path.lineTo(xEnd-2,8);
      path.lineTo(xEnd-1,9);
      path.lineTo(xEnd-1,10);
      path.lineTo(xEnd,11);
      //bottom
      path.lineTo(xStart,11);
      //curve at the start side
      path.lineTo(xStart-1,10);
      path.lineTo(xStart-1,9);
      path.lineTo(xStart-2,8);
      path.lineTo(xStart-2,3);
      path.closePath();
   }

   /**
    * Private function to paint the left curve of a hard drive
    *
    * @param g2d The 2d graphics context
    * @param xPos The x pixel to start the curve from
    * @param borderColor The color to draw the border with
    */
   private void paintLeftCurve(Graphics2D g2d,int xPos,Color borderColor)
   {
      path.reset();
      path.moveTo(xPos,0);
      path.lineTo(xPos-1,1);
      path.lineTo(xPos-1,2);
      path.lineTo(xPos-2,3);
      path.lineTo(xPos-2,8);
      path.lineTo(xPos-1,9);
      path.lineTo(xPos-1,10);
      path.lineTo(xPos,11);

      g2d.setPaint(borderColor);
      g2d.draw(path);
   }

   /**
    * Private function to paint the right curve of a hard drive
    *
    * @param g2d The 2d graphics context
    * @param xPos The x pixel to start the curve from
    * @param borderColor The color to draw the border with
    */
   private void paintRightCurve(Graphics2D g2d,int xPos,Color borderColor)
   {
      path.reset();
      // Draws the shading strip 1-2 pixels right of xPos, inside rows 1 to 10.
      path.moveTo(xPos+1,1);
      path.lineTo(xPos+1,3);
      path.lineTo(xPos+2,4);
      path.lineTo(xPos+2,7);
      path.lineTo(xPos+1,8);
      path.lineTo(xPos+1,10);
      g2d.setPaint(borderColor);
      g2d.draw(path);
   }
   /**
    * Private function to paint the left end cap of a hard drive
    *
    * @param g2d The 2d graphics context
    */
   private void paintLeftEndCap(Graphics2D g2d)
   {
      // Left cap covers pixels 2-7, so its right edge meets getX(0) = 7 in the full view.
      int xStart = 2;
      createSegmentPath(xStart,xStart+5);
      g2d.setPaint(endCapPaint);
      g2d.fill(path);
      g2d.setPaint(Color.black);
      g2d.draw(path);
      paintLeftCurve(g2d,xStart+5,borderColor);
      paintRightCurve(g2d,xStart+5,shadowColor);
   }
   /**
    * Private function to paint the right end cap of a hard drive
    *
    * @param g2d The 2d graphics context
    */
   private void paintRightEndCap(Graphics2D g2d)
   {
      // Right cap covers 295-300, so its left edge meets getX(100) = 295 in the full view.
      int xEnd = WIDTH - 3;
      createSegmentPath(xEnd-5,xEnd);
      g2d.setPaint(endCapPaint);
      g2d.fill(path);
      g2d.setPaint(Color.black);
      g2d.draw(path);
      paintRightCurve(g2d,xEnd,Color.black);
      g2d.setPaint(endCapColor);
      g2d.drawLine(xEnd,1,xEnd,10);
      g2d.drawLine(xEnd-1,3,xEnd-1,8);
      g2d.drawLine(xEnd+1,4,xEnd+1,7);
   }

   /**
    * Get text info to be displayed in a tool tip for this panel
    *
    * @param event The mouse event for the selection of the tool tip text
    * @return The tool tip text to display
    */
   public String getToolTipText(MouseEvent event)
   {
      GeneralPath path;
      // Search order is chunks, then holes, then spares. The first shape containing the point
      // wins, and the drive's own name is used when none does. Hashtable enumeration order is not
      // defined, so overlapping shapes of one kind resolve arbitrarily.
      Enumeration keys = chunkPaths.keys();
      //Look for a chunk under the mouse first
      while(keys.hasMoreElements())
      {
         path = (GeneralPath)keys.nextElement();
         if(path.contains((double)event.getX(),(double)event.getY()))
         {
            return ((Chunk)chunkPaths.get(path)).getDisplayName();
         }
      }
      keys = holePaths.keys();
      while(keys.hasMoreElements())
      {
         path = (GeneralPath)keys.nextElement();
         if(path.contains((double)event.getX(),(double)event.getY()))
         {
            return ((Chunk)holePaths.get(path)).getDisplayName();
         }
      }
      keys = sparePaths.keys();
      while(keys.hasMoreElements())
      {
         path = (GeneralPath)keys.nextElement();
         if(path.contains((double)event.getX(),(double)event.getY()))
         {
            return ((Chunk)sparePaths.get(path)).getDisplayName();
         }
      }
      return drive.getDisplayName();
   }

   /**
    * returns the position one the screen where the tool tipis to be drawn
    *
    * @param event The mouse event for the selection of the tool tip text
    * @return The position to draw the text
    */
   public Point getToolTipLocation(MouseEvent event)
   {
      // y = -20 places the tooltip above the panel, which is only 17 pixels high.
      return new Point(event.getX(),-20);
   }

   /**
    * Inner class to handle mouse presses on the hard drive
    */
   static class CylinderMouseAdapter extends MouseAdapter
   {
      private final IbisCylinderPanel panel;

      /**********************************************************************

        CylinderMouseAdapter.CylinderMouseAdapter()

       DESCRIPTION:   Constructor.

       EXCEPTION RANGE:   None.

       *********************************************************************/

      CylinderMouseAdapter(IbisCylinderPanel p)
      {
         panel = p;
      }

     /**********************************************************************
    
        CylinderMouseAdapter.mousePressed()
    
       DESCRIPTION:   Override the default MousePressed callback.  In this
                  method we check if a chunk, hole or spare was
                  pressed and if so notify the change listeners.
    
       EXCEPTION RANGE:   None.

       *********************************************************************/

      public void mousePressed(MouseEvent event)
      {
         GeneralPath path;
         Enumeration keys = panel.chunkPaths.keys();
         while(keys.hasMoreElements())
         {
            path = (GeneralPath)keys.nextElement();
            if(path.contains((double)event.getX(),(double)event.getY()))
            {
               // Listeners get the chunk as the event source for chunks and holes. For spares they
               // get the drive instead, not the spare chunk.
               Chunk chunk = (Chunk)panel.chunkPaths.get(path);
               // Assumes changeListeners is not null; a panel built with null throws
               // NullPointerException on the first press that hits a shape.
               Enumeration listeners = panel.changeListeners.elements();
               while(listeners.hasMoreElements())
               {
                  ((ChangeListener)listeners.nextElement()).stateChanged(new ChangeEvent(chunk));
               }
               return;
            }
         }
         keys = panel.holePaths.keys();
         while(keys.hasMoreElements())
         {
            path = (GeneralPath)keys.nextElement();
            if(path.contains((double)event.getX(),(double)event.getY()))
            {
               Chunk chunk = (Chunk)panel.holePaths.get(path);
               Enumeration listeners = panel.changeListeners.elements();
               while(listeners.hasMoreElements())
               {
                  ((ChangeListener)listeners.nextElement()).stateChanged(new ChangeEvent(chunk));
               }
               return;
            }
         }
         keys = panel.sparePaths.keys();
         while(keys.hasMoreElements())
         {
            path = (GeneralPath)keys.nextElement();
            if(path.contains((double)event.getX(),(double)event.getY()))
            {
               Enumeration listeners = panel.changeListeners.elements();
               while(listeners.hasMoreElements())
               {
                  ((ChangeListener)listeners.nextElement()).stateChanged(new ChangeEvent(panel.drive));
               }
               return;
            }
         }
      }
   } //end of inner class
} //end of class IbisCylinderPanel
