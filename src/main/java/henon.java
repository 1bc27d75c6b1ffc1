/*
 * Draws an escape-time picture of the Hénon map in a Swing panel. Each pixel is a starting point
 * that is iterated until it leaves the radius-2 disk or reaches the iteration limit, and is then
 * coloured from a random palette indexed by the step count. The view state (centre xo and yo, the
 * zoom and the pixel step pas) is shared by paint and the input handlers. A mouse press recentres
 * on the clicked point and doubles the zoom, while the button reads new a and b values and resets
 * the view and palette through init.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class henon extends JPanel implements MouseListener, ActionListener {
	static final long serialVersionUID = 200418L;

	int xmax, ymax, Niter;
	int NCouleur;
	int x, y, n, nm1;

	double Zoom;
	double Rayon2;
	double pas;
	double xo, yo;
	double aH, bH;
	double Cy, Cx, Zx, Zy;
	double Z;

	int TCouleur[][];
	Random r;

	TextField tfa;
	TextField tfb;
	TextField mult;
	Button b;

	/**
	 * Falls back to def when the text is not a number, and writes the value used back into the
	 * field so the field shows what was applied.
	 */
	private double tfd(TextField tf, double def) {
		double result = def;

		try {
			result = Double.parseDouble(tf.getText());
		} catch (NumberFormatException nfe) { // remise par défaut
		}

		tf.setText(Double.toString(result));

		return result;
	}

	public henon() {
		this.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));

		Font f = new Font("SansSerif", Font.PLAIN, 10);

		this.add(mult = new TextField("x 1", 10));
		mult.setFont(f);
		mult.setBackground(Color.black);
		mult.setForeground(Color.white);

		this.add(b = new Button("Nouveau tracé"));
		b.addActionListener(this);
		b.setFont(f);

		aH = 1.4;
		this.add(tfa = new TextField("" + aH, 10));
		bH = 0.3;
		this.add(tfb = new TextField("" + bH, 10));
		tfb.setFont(f);

		NCouleur = 256;
		Niter = 256;

		addMouseListener(this);

		init();
	}

	private void init() {
		xo = yo = 0.0;
		Zoom = 1.0;
		Rayon2 = 2 * 2.0;
		// One pixel step, chosen so the longer panel side spans 4 units, from -2 to 2 around the
		// centre: a 600-pixel side at zoom 1 gives 4/600, about 0.0067. It is only meaningful
		// after paint has set xmax and ymax from the panel size.
		pas = 2 * 2.0 / Zoom / (xmax > ymax ? xmax : ymax);
		Cy = yo - ymax * pas / 2.0;
		y = 0;

		mult.setText("x 1");

		TCouleur = new int[Niter][3];
		r = new Random();

		// The last palette entry, used for points that never escape, is black, and the others get
		// random components below NCouleur.
		TCouleur[Niter - 1][0] = TCouleur[Niter - 1][1] = TCouleur[Niter - 1][2] = 0;

		n = 0;

		while (n < Niter - 1) {
			for (int c = 0; c < 3; c++)
				TCouleur[n][c] = Math.abs(r.nextInt()) % NCouleur;

			n++;
		}

		tfa.setText(Double.toString(aH));
		tfb.setText(Double.toString(bH));
	}

	@Override
	public void update(Graphics g) {
		paint(g);
	}

	@Override
	public void paint(Graphics g) {
		// A resize resets the view and the palette, because pas depends on the panel size.
		if ((xmax != this.getWidth()) || (ymax != this.getHeight())) {
			xmax = this.getWidth();
			ymax = this.getHeight();

			init();
		}

		// Each paint scans the whole current view from its top row.
		Cy = yo - ymax * pas / 2.0;
		y = 0;

		while (y < ymax) {
			Cx = xo - xmax * pas / 2.0;
			x = 0;

			while (x < xmax) {
				Zx = Cx;
				Zy = Cy;
				n = 1;
				// iterate the Hénon map until escape or the iteration limit
				while ((Zx * Zx + Zy * Zy < Rayon2) & (n < Niter)) {
					Z = 1.0 + Zy - aH * Zx * Zx;
					Zy = bH * Zx;
					Zx = Z;
					n++;
				}

				// n runs from 1 to Niter, so nm1 is a valid palette index from 0 to Niter-1.
				nm1 = n - 1;

				g.setColor(new Color(TCouleur[nm1][0], TCouleur[nm1][1], TCouleur[nm1][2]));
				g.drawLine(x, y, x, y);

				Cx += pas;
				x++;
			}

			Cy += pas;
			y++;
		}
	}

	public void actionPerformed(ActionEvent ev) { // Nouveau tracé
		if (ev.getSource() == b) {
			aH = tfd(tfa, aH);
			bH = tfd(tfb, bH);
			init();
			repaint();
		}
	}

	public void mousePressed(MouseEvent ev) {
		aH = tfd(tfa, aH);
		bH = tfd(tfb, bH);

		// Recentre with the old pas before it is halved: a click 150 pixels right of centre at a
		// step of 1/150 moves xo by 1.0.
		xo += pas * (ev.getX() - xmax / 2.0);
		yo += pas * (ev.getY() - ymax / 2.0);

		Zoom *= 2.0;

		pas = 2 * 2.0 / Zoom / (xmax > ymax ? xmax : ymax);
		Cy = yo - ymax * pas / 2.0;
		y = 0;

		mult.setText("x " + (int) Zoom);

		repaint();
	}

	public void mouseReleased(MouseEvent event) {
	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public static void main(String[] args) {
		int xmax = 600;
		int ymax = 600;
		henon lhenon = new henon();

		JFrame frame = new JFrame("Attracteur de Hénon");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(lhenon);
		frame.setSize(xmax, ymax);
		frame.setVisible(true);
	}
}
