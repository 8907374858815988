package nom.lb.yacpg;

import android.content.Intent;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class Yacpg extends PApplet {
	
	// Tamaño inicial en px de cada espacio en tablero; también origen en coordenadas
	// X, Y
	public static int xIni = 95;
	public static int yIni = 94;
	public static int block = 98;
	
	public static PFont fuente;
	public static PFont fuente2;
	
	public static int fontHeight;
	public static int nuevoFontHeight;
	public static int fontWidth;
	public static int espacioX;
	public static int espacioY;
	
	// Tablero actual
	public static int [][] board = {{0,0,0,0,0,0},
							 		{0,0,0,0,0,0},
							 		{0,0,0,0,0,0,0},
							 		{0,0,0,0,0,0},
							 		{0,0,0,0,0,0},
							 		{0,0,0,0,0,0},};
	
	// Lista con los carros en uso
	public static ArrayList<Car> carros = null;
	
	// Variable para proveer id incremental para carros
	public static int nIndCount = 1;
	
	public static float cr;   // Ratio entre el tamaño de la pantalla y el tamaño original del tablero
	public static int xOffset;  // Desfase en X a aplicar según el ratio actual
	public static int yOffset;  // Desfase en Y a aplicar según el ratio actual
	
	private static final int DIALOG_JUEGOGANADO = 2;
	public static boolean bJuegoGanado = false;
	
	public static int fasePantalla = 1; // Estado de la pantalla; 1 es primer menú con lista de tableros, 2 jugando tablero
	                                    // 3 es final de juego (ganado), 4 reiniciar
	public static String sTbl = "40";
	
	PImage tablero;  // Imagen del tablero escalada a la pantalla
	
	public static int stepX = 50;
	public static int stepY = 50;
	public static int prnXini = 50;
	public static int prnYini = 75;
	public static int cuadrosX = 5;
	public static int cuadrosY = 8;
	
	public static Long tiempoInicio = null;
	public static Long tiempoFin = null;
	
	public static float fade;
	
	public String sCategoria;
	
	// Booleano para leer el Intent sólo la primera vez
	public static boolean bLockIntent = false;
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	public void setup() {
		
		// setup runs again on every restart, so the Intent is read only the first time. A missing
		// "TABLERO" extra leaves sTbl null and the menu showing.
		if (!bLockIntent) {
			bLockIntent = true;
			Intent i = getIntent();
			if (i != null) {
				Bundle b = i.getExtras();
				if (b != null) {
					sTbl = b.getString("TABLERO");
					if (sTbl != null) {
						fasePantalla = 2;
					}
				}
			}
		}
		
		int refTemp;
		if (width < height) {
			refTemp = width;
		} else {
			refTemp = height;
		}
		// Fonts scale with the shorter screen side. For example, a 1080 px side gives 67 px, and
		// 46 px for the smaller font.
		fontHeight = refTemp * 20 / 320;
		nuevoFontHeight = (int) (fontHeight * 0.7f);
			
		fuente = createFont("Arial", fontHeight);
		fuente2 = createFont("Arial", nuevoFontHeight);
		textFont(fuente);
		
		fontWidth = floor(textWidth("22"));

		
		// Imagen del tablero en memoria
		if (fasePantalla == 2 || fasePantalla == 3) {
			setupPantalla2();		
		} else if (fasePantalla == 1) {
			if (((float) width) / height > 1) {
				cuadrosX = 8;
				cuadrosY = 5;
			} else {
				cuadrosX = 5;
				cuadrosY = 8;
			}
				
			// Labels are laid out on a grid with one text cell of margin. The grid is turned when
			// the screen is wider than it is tall.
			stepX = (width - 2 * fontWidth) / cuadrosX;
			stepY = (height - 2 * fontHeight) / cuadrosY;
			
			espacioX = (stepX - fontWidth) / 2;
			espacioY = (stepY - fontHeight) / 2;
			
			prnXini = fontWidth + espacioX;
			prnYini = fontHeight * 2 + espacioY;
			
			println("fontHeight=" + fontHeight);
			println("stepX=" + stepX);
			println("stepY=" + stepY);
			println("fontWidth=" + fontWidth);
			println("fontHeight=" + fontHeight);

		}
	}
	
	
	
	// Al salir del juego (no al girar la pantalla) se limpia la partida, para que el próximo
	// Yacpg lea su propio Intent.
	@Override
	public void onPause() {
		super.onPause();
		if (isFinishing()) {
			reiniciarJuego(1);
			bLockIntent = false;
		}
	}

	@Override
	public int sketchWidth() {
		return displayWidth;
	}



	@Override
	public int sketchHeight() {
		return displayHeight;
	}



	public void setupPantalla2() {

		// Eight boards per category. For example, "9" gives (9-1)/8=1, Basic, and "40" gives
		// Expert. sTbl must parse as an integer.
		switch ((Integer.parseInt(sTbl) - 1) / 8) {
		case 0:
			sCategoria = "Beginner";
			break;
		case 1:
			sCategoria = "Basic";
			break;
		case 2:
			sCategoria = "Intermediate";
			break;
		case 3:
			sCategoria = "Advanced";
			break;
		case 4:
			sCategoria = "Expert";
			break;
		default:
			sCategoria = "(unknown)";
			break;
		}

		tablero = loadImage("board.png");
		
		float relTablero = ((float) tablero.width) / tablero.height;
		float relScreen = ((float) width) / height;
		println("relTablero=" + tablero.width + "/" + tablero.height + "=" + relTablero);
		println("relScreen=" + width + "/" + height + "=" + relScreen);

		xOffset = 0;
		yOffset = 0;
		// The board is scaled to fit and centered on the other axis. For example, a 600x600 image
		// on a 1080x1920 screen gives cr=1.8 and yOffset=(1920-1080)/2=420.
		if (relTablero < relScreen) {
			cr = ((float) height) / tablero.height;
			println("cr es height");
			xOffset = (width - floor(cr * tablero.width)) / 2;
		} else {
			cr = ((float) width) / tablero.width;
			println("cr es width");
			yOffset = (height - floor(cr * tablero.height)) / 2;
		}
		
		println("cr=" + cr);
		println("xOffset=" + xOffset);
		println("yOffset=" + yOffset);
		
		tablero.resize(floor(cr * tablero.width), floor(cr * tablero.height));
		
		// A null list means a fresh board and loads the cars from the properties file. Otherwise
		// the cars are rebuilt so their images are reloaded and scaled to the current cr.
		if (carros == null) { // Cargar carros iniciales
			carros = new ArrayList<Car>();
			Properties prop = new Properties();
			try {
				BufferedReader reader = createReader("tableros.properties");
				prop.load(reader);
				reader.close();
				// Keys have the form board + "num" and board + "carro" + n + field, for example
				// "12carro0ydini". A missing key makes parseInt throw NumberFormatException, which
				// is not caught here.
				int nTotalCarros = Integer.parseInt(prop.getProperty(sTbl + "num"));
				int nCurrCarro;
				String sPatron;
				String sCurrNombre;
				int nCurrYdini;
				int nCurrXdini;
				int nCurrLen;
				int nCurrOri;
				for (nCurrCarro = 0; nCurrCarro < nTotalCarros; nCurrCarro++) {
					sPatron = sTbl + "carro" + Integer.toString(nCurrCarro);
					sCurrNombre = prop.getProperty(sPatron + "nombre");
					nCurrYdini = Integer.parseInt(prop.getProperty(sPatron + "ydini"));
					nCurrXdini = Integer.parseInt(prop.getProperty(sPatron + "xdini"));
					nCurrLen = Integer.parseInt(prop.getProperty(sPatron + "len"));
					nCurrOri = Integer.parseInt(prop.getProperty(sPatron + "ori"));
					carros.add(new Car(sCurrNombre,nCurrYdini,nCurrXdini,nCurrLen,nCurrOri));
					
				}
			} catch (IOException ex) {
				println("Error en archivo properties:");
				ex.printStackTrace();
				return;
			}
		} else {  // Recrear los carros existentes en una lista auxiliar
			ArrayList<Car> carrosNuevo = new ArrayList<Car>();
			for (Car ci : carros) {
				carrosNuevo.add(new Car(ci.fileName, ci.yDiscr, ci.xDiscr, ci.len, ci.ori));
			}
			carros = carrosNuevo;
		}
		fade = 0;
	}


	
	public void draw() {
		if (fasePantalla == 2) {
			drawPantalla2();
		} else if (fasePantalla == 1) {
			drawPantalla1();
		} else if (fasePantalla == 3) {
			drawPantalla2();
			// pushStyle/popStyle keep the fill and font of the end box from carrying over into the
			// next frame's board drawing.
			pushStyle();
			dibujarFinal();
			popStyle();
		} else if (fasePantalla == 4) {
			reiniciarJuego(1);
		}
		
	}
	
	public void prepararTextos() { 
		// For example, 83456 ms gives "1m 23.456s", and 5007 ms gives "5.007s" with the
		// milliseconds padded to three digits.
		int tiempoJuego = (int) (tiempoFin - tiempoInicio);
		int segundos = tiempoJuego / 1000;
		int decimales = tiempoJuego % 1000;
		int minutos = 0;
		if (segundos >= 60) {
			minutos = segundos / 60;
			segundos = segundos % 60;
		}
		String strDecimales = decimales + "";
		while (strDecimales.length() < 3) {
			strDecimales = "0" + strDecimales;
		}
		txt1 = "Completed";
		txt2 = "Time: " + ((minutos != 0) ? ((minutos + "m ")) : "") + segundos + "." + strDecimales + "s";
		txt3 = "(tap to continue)";
	}

	public String txt1,txt2,txt3;
	
	public void dibujarFinal() {
		prepararTextos();

		float len1 = textWidth(txt1);
		float len2 = textWidth(txt2);
		float len3 = textWidth(txt3);
		float lenMax = len2 > len1 ? len2 : len1;
		lenMax = lenMax > len3 ? lenMax : len3;
		textFont(fuente);
		float ta1 = textAscent() - textDescent();
		float td1 = textDescent();
		
		textFont(fuente2);
		float ta2 = textAscent() - textDescent();
		float espacio = ta1 + td1;
		
		int cuadroWidth = (int) (lenMax + espacio * 2);
		int cuadroHeight = (int) (ta1 * 2 + ta2 * 3 + 2 * espacio);
		fill(255,255,255,255);
		noStroke();
		rect((width - cuadroWidth) / 2, (height - cuadroHeight) / 2, cuadroWidth, cuadroHeight, cuadroHeight / 15);

		fill(255,0,0);
		textFont(fuente);
		float acumHeight = (height - cuadroHeight) / 2 + espacio + ta1;
		text(txt1, (width - textWidth(txt1)) / 2, acumHeight);
				
		fill(0);
		textFont(fuente2);
		acumHeight += (ta1 + ta2);
		text(txt2, (width - textWidth(txt2)) / 2, acumHeight);

		acumHeight += (ta2 + ta2);
		text(txt3, (width - textWidth(txt3)) / 2, acumHeight);
			
	}
	
	
	public void drawPantalla1() {
		background(0);
		fill(192);
		int px;
		int py;
		int nPrnNum = 1;
		for (py = 0; py < cuadrosY; py++) {
			for (px = 0; px < cuadrosX; px++) {
				text(nPrnNum++, prnXini + stepX * px , prnYini + stepY * py);
			}
		}
		
	}

	public void drawPantalla2() {
		background(0);
		// The title fades by 2 per frame and stops drawing once the fill would go below 0, after
		// 97 frames.
		if (192 - fade >= 0) {
			fill(192 - fade);
			fade += 2;
			textFont(fuente);
			float ta1 = textAscent();
			text(sCategoria, fontHeight/8, fontHeight);
			text("Brd " + sTbl, fontHeight/8, fontHeight + ta1 + ta1/4.0f);
		}

		image(tablero, xOffset, yOffset);

		Iterator<Car> it = carros.iterator();
		while (it.hasNext()) {
			Car ci = it.next();
			ci.draw();
		}
	}
	
	public void mousePressed() {
		if (fasePantalla == 2) {
			mousePressedPantalla2();
		} else if (fasePantalla == 1){
			mousePressedPantalla1();
		} else if (fasePantalla == 3) {
			// After a win, a tap moves on to the next board, and board 40 wraps to 1.
			if (sTbl.equals("40")) {
				sTbl = "1";
			} else {
				sTbl = "" + (Integer.parseInt(sTbl) + 1);
			}
			reiniciarJuego(2);
		}
	}
	
	/**
	 * Clearing carros and resetting nIndCount makes the next setup load fresh cars with ids
	 * starting at 1 on an empty board.
	 */
	public void reiniciarJuego(int fp) {
		int ix,iy;
		for (iy = 0;iy < 6;iy++) {
			for (ix = 0;ix < 6;ix++) {
				board[iy][ix] = 0;
			}
		}
		// Row 2 has a seventh cell, the exit beyond the right edge, which the 6x6 loop above never
		// reaches.
		board[2][6] = 0;
		
		carros = null;
		nIndCount = 1;
		bJuegoGanado = false;
		tiempoInicio = null;
		fasePantalla = fp;
		setup();
				
	}
	
	public void mousePressedPantalla1() {
		int scrX = mouseX;
		// Numbers are drawn at their baseline, so the tap is moved down one font height.
		// espacioX/espacioY center each hit cell on its label.
		int scrY = mouseY + fontHeight;
		int px = ((espacioX + scrX - prnXini) / stepX);
		int py = ((espacioY + scrY - prnYini) / stepY);
		println("scrX=" + scrX);
		println("scrY=" + scrY);
		println("px=" + px);
		println("py=" + py);
		
		// Numbering is row by row from 1. A 5x8 or 8x5 grid gives exactly 40 boards.
		int nRecupNum = cuadrosX * py + px;
		nRecupNum++;
		if (px < cuadrosX && nRecupNum >= 1 && nRecupNum <= 40) {
			sTbl = Integer.toString(nRecupNum);
			fasePantalla = 2;
			println("sTbl=" + sTbl);
			setupPantalla2();
		}
	}
	
	public void mousePressedPantalla2() {
		int actual, postDiscr, maximo;
		
		// The clock starts at the first touch on the board, not when the board appears.
		if (tiempoInicio == null) {
			tiempoInicio = (new Date()).getTime(); // Inicio de juego al primer toque
		}
		
		Iterator<Car> it = carros.iterator();
		
		Car choosen = null;
		while (it.hasNext()) {
			Car ci = it.next();
			ci.revPos(mouseX,mouseY);
			if (ci.moving == true) {
				choosen = ci;
				actual = 0;
				if (ci.ori == HORIZONTAL) {
					actual = ci.xDiscr;
				}
				if (ci.ori == VERTICAL) {
					actual = ci.yDiscr;
				}
				// Hay que obtener los max/mín posición según los demás carros que haya y mandarlo a 
				// los objetos como campo interno de límites (en pantalla). Se hace sólo uno a la vez.
				// cero y seis son extremos posibles en unidades discretas. Máximos y mínimos son los 
				// valores mínimo y máximo a los cuales pudiera llegar la imagen o su referencia x, y.
				println("actual=" + actual);
				postDiscr = ci.intentarBoard(actual,0);
				maximo = 6;
				// A horizontal car in row 2 may go one cell further, into the exit cell.
				if (ci.ori == HORIZONTAL && ci.yDiscr == 2) {
					maximo = 7;
				}
				// Limits are set once per press, from the lower and upper ends the car can reach
				// from where it is now. cambiarPos then clamps every drag to them.
				int seisDiscr = ci.intentarBoard(actual,maximo - ci.len);
				if (ci.ori == HORIZONTAL) {
					ci.ceroScreenLim = ci.xDiscrToScreen(postDiscr);
					ci.seisScreenLim = ci.xDiscrToScreen(seisDiscr); 
				}
				if (ci.ori == VERTICAL) {
					ci.ceroScreenLim = ci.yDiscrToScreen(postDiscr);
					ci.seisScreenLim = ci.yDiscrToScreen(seisDiscr);
				}
				println("ci.ceroScreenLim=" + ci.ceroScreenLim);
				println("ci.seisScreenLim=" + ci.seisScreenLim);
				
			}
		}
		// Moving the chosen car to the end of the list draws it last, so it shows on top while
		// dragged. If the touch hits more than one car, the last one wins.
		if (choosen != null) {
			carros.remove(choosen);
			carros.add(choosen);
		}
				
	}
		
	public void mouseDragged() {
		if (fasePantalla == 2) {
			Iterator<Car> it = carros.iterator();
			while (it.hasNext()) {
				Car ci = it.next();
				ci.cambiarPos(mouseX,mouseY);
			}
		}
	}
	
	public void mouseReleased() {
		if (fasePantalla == 2) {
			Iterator<Car> it = carros.iterator();
			while (it.hasNext()) {
				Car ci = it.next();
				ci.liberarMoving();
			}
			// The win is recorded in liberarMoving and acted on only after every car has been
			// snapped.
			if (bJuegoGanado) {
				println("JUEGO GANADO");
				tiempoFin = (new Date()).getTime(); // Final del juego
				fasePantalla = 3;
			}
		}
	}

	public static void imprimirBoard() {
		String inst;
		int i,j;
		println("tablero:");
		for (j=0;j<6;j++) {
			for (i = 0;i<6;i++) {
				inst = Integer.toString(board[j][i]);
				if (inst.length() == 1) {
					inst = " " + inst;
				} 
				print(inst + " ");
			}
			println("");
		}
	}
	
	
	class Car {
		String fileName;
		PImage img;
		int x,y;  // Posición en px de la esquina superior izquierda de la imagen en el sketch
		int dx,dy; // Diferencia de posición x,y entre el registro x,y y el punto donde
		           // se toma el control del mouse, que puede estar en cualquier parte de 
		           // la imagen
		int ceroScreenLim; // location límite
		int seisScreenLim; // location límite
		boolean moving;
		
		int xDiscr,yDiscr; // posición x, y en cuadros discretos, numerados de izquierda
		                   // a derecha y de arriba a abajo
		int len; // extensión en cuadros discretos
		int ori; // orientación 0: horizontal, 1: vertical
		int id;
				
		Car (String fn,int yInput,int xInput,int l,int o) {
			fileName = fn;
			img = loadImage(fileName);
			xDiscr = xInput;
			yDiscr = yInput;
			len = l;
			ori = o;
			id = nIndCount++;
			
			x = xDiscrToScreen(xDiscr);
			y = yDiscrToScreen(yDiscr);
			
			// La imagen debe hacerse resize según el ratio de cambio aplicado al tablero.
			img.resize(floor(cr * img.width), floor(cr * img.height));
			
			// Marcar board
			if (ori == HORIZONTAL) rellenarBoardX(id);
			if (ori == VERTICAL) rellenarBoardY(id);
			moving = false;
			
		}
		
		
		/**
		 * Writes val into len cells to the right of xDiscr. A value of 0 frees them.
		 */
		public void rellenarBoardX(int val) {
			int i;
			for (i = xDiscr; i < xDiscr + len; i++) {
				board[yDiscr][i] = val;
			}
		}
		
		public void rellenarBoardY(int val) {
			int j;
			for (j = yDiscr; j < yDiscr + len; j++) {
				board[j][xDiscr] = val;
			}
		}
		
		// Intentar otorgarle al carro, en su posición ant, la posición discr
		// Comprueba si es posible, y en caso de no serlo devuelve la posición
		// del último discreto posible en la dirección y tamaño del carro.
		public int intentarBoard(int ant, int discr) {
			int desc = 1;   // Digamos que vamos para abajo y a la derecha
			int a,postDiscr,pos1,pos2;
			int sal = ant;  // Si no se mueve nunca devolverá el valor original postDiscr = ant
			if (ant > discr) {
				// Digamos que mejor vamos para arriba y hacia la izquierda
				desc = -1; 
			}
			for (postDiscr = discr; postDiscr != ant; postDiscr -= desc) {
				println("postDiscr=" + postDiscr);
				// Pensar si hay carro encontrado
				pos1 = ant;
				pos2 = postDiscr;
				if (ant > postDiscr) {
					// Por si me muevo hacia la izquierda, cambiamos esto
					// para comprobar desde izquierda a derecha
					pos1 = postDiscr;
					pos2 = ant;
				}
				boolean bContinuar = false;
				for (a = pos1; a < len + pos2; a++) {
					if (ori == HORIZONTAL) {
						if((board[yDiscr][a] != 0) && (board[yDiscr][a] != id)) {
							bContinuar = true;
							break;
						}
					}
					if (ori == VERTICAL) {
						if ((board[a][xDiscr] != 0) && (board[a][xDiscr] != id)) {
							bContinuar = true;
							break;
						}
					}
				}
				if (bContinuar == false) {
					// Posición verificada
					sal = postDiscr;
					break;
				}
			}
			println("intentarboard resul=" + sal);
			return sal;
		}
		
		public int xDiscrToScreen(int xDiscr) {
			// Cell to pixel, the inverse of the rounding in liberarMoving. For example, cr=1.8 and
			// xDiscr=2 give floor(1.8*291)=523 plus xOffset.
			return floor(cr * (xIni + block * xDiscr)) + xOffset;
		}
		
		public int yDiscrToScreen(int yDiscr) {
			return floor(cr * (yIni + block * yDiscr)) + yOffset;
		}
		
		/**
		 * dx/dy store where inside the image the touch landed, so dragging keeps that offset.
		 * Every car not under the touch is reset to not moving.
		 */
		public void revPos(int mX,int mY) {
			
			dx = mX - x;
			dy = mY - y; // OJO orígenes (0,0) coinciden arriba izq siendo +x +y hacia abajo y derecha
			// La liberación de moving se hace al soltar
			if (mX > x && mX < x + img.width && mY > y && mY < y + img.height) {
				moving = true;
			} else {
				moving = false;
			}
		}

		public void draw() {
					
			image(img,x,y);
		}

		public void cambiarPos(int nx,int ny) { // Usado en drag para cambiar pos. del carro
			if (moving) {
				if (ori == HORIZONTAL) {  // Avance horizontal usa x
					int xcand = nx - dx;
					if (xcand < ceroScreenLim) {
						xcand = ceroScreenLim;
					} else if (xcand > seisScreenLim) {
						xcand = seisScreenLim;
					}
					x = xcand;
				}
				if (ori == VERTICAL) {  // avance vertical usa y
					int ycand = ny - dy;
					if (ycand < ceroScreenLim) {
						ycand = ceroScreenLim;
					} else if (ycand > seisScreenLim) {
						ycand = seisScreenLim;
					}
					y = ycand;
				}
			}
		}
		
		// Llamar al soltar para garantizar ajuste en posición correcta
		// No hay que decodificar + ajustar la pos x o y, porque es continua.
		// Sí hay que calcular el discreto a partir de ella y redibujar en ese
		// discreto.
		public void liberarMoving() {
			// The car's old cells are cleared before its new cell is computed and refilled with
			// its id. Otherwise stale ids would stay on the board.
			if (moving) {
				if (ori == HORIZONTAL) {
					rellenarBoardX(0);
					int discrAnt = xDiscr;
					// Turns the pixel position back into a cell index. For example, with cr=1,
					// xOffset=0 and x=340: (340-95)/98 = 2.5, which rounds to 3.
					xDiscr = round((float) (floor( (x - xOffset) / cr) - xIni) / block) ;
					// La línea anterior calcula el entero más próximo
					// al discreto teórico de la posición x del carro.
					
					// Correr xDiscr si es menor que 0 o mayor de donde quepa
					if (xDiscr < 0) {
						xDiscr = 0;
					} else if (yDiscr==2) { // Fila con destino especial hacia la derecha
						// Only row 2 allows the car to reach past column 5. Ending at 7 means it
						// has left through the exit.
						if (xDiscr + len > 7) { // Corrido hasta el +6 (bloque 7 discreto)
							xDiscr = 7 - len;
						}
					} else { // Todas las demás filas 
						if (xDiscr + len > 6) {
							xDiscr = 6 - len;
						}
					}
					int ibResul = intentarBoard(discrAnt,xDiscr);
					if (ibResul != -1) { // Reajustar si la posición es estorbada
						xDiscr = ibResul; // Se pasa el último discreto posible, o la posición original
					}
					if (yDiscr == 2 && (xDiscr + len) >= 7) {
						bJuegoGanado = true;
					}
					println("liberarMoving filename=" + fileName + " xDiscr=" + xDiscr);	
					rellenarBoardX(id);
					x = xDiscrToScreen(xDiscr); // Ajustar en el discreto
				}
				if (ori == VERTICAL) {
					rellenarBoardY(0);
					int discrAnt = yDiscr;
					yDiscr = round((float) (floor( (y - yOffset) / cr) - yIni) / block) ;
					// La línea anterior calcula el entero más próximo
					// al discreto teórico de la posición y del carro
					
					// Correr yDiscr si es menor que 0 o mayor de donde quepa
					if (yDiscr < 0) {
						yDiscr = 0;
					} else if (yDiscr + len > 6) {
						yDiscr = 6 - len;
					}
					int ibResul = intentarBoard(discrAnt,yDiscr);
					if (ibResul != -1) { // Reajustar si la posición es estorbada
						yDiscr = ibResul;  // Se pasa el último discreto posible, o la posición original
					}
					println("liberarMoving filename=" + fileName + " yDiscr=" + yDiscr);	
					rellenarBoardY(id);
					y = yDiscrToScreen(yDiscr); // Ajustar en el discreto
				}
				moving = false;
			}
		}
		
		
	}

}
